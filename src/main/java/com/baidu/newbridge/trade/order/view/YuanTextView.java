/*
 * Every setText call rebuilds the icon drawable, tinting it to the current text colour and scaling
 * it to the text size. For this reason, setShowIcon and the constructors call setText(getText())
 * to reapply it.
 */
package com.baidu.newbridge.trade.order.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.aipurchase.buyer.R;

/**
 * 带左边¥的TextView
 */
public class YuanTextView extends AppCompatTextView {

    public boolean showIcon = true;

    public YuanTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run after super(), so any setText made during the superclass
        // constructor sees showIcon as false. Calling setText again applies the icon with the real
        // flag.
        setText(getText());
    }

    public YuanTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(getText());
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        try {
            int color = getCurrentTextColor();
            // mutate gives this view its own drawable state, so the colour filter does not tint
            // other users of the same resource.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_yuan).mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            float size = (int) getTextSize();
            // For a 40px text size, the bounds are left 0, top 2, right 24 and bottom 34, and the
            // icon padding becomes 8.
            drawable.setBounds(0, (int) (size * 0.06f), (int) (size * 0.6f), (int) (size * 0.86f));
            if (showIcon) {
                setCompoundDrawables(drawable, null, null, null);
            } else {
                setCompoundDrawables(null, null, null, null);
            }
            setCompoundDrawablePadding((int) (size * 0.2f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
