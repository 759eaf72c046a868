/*
 * Draws itself entirely in onDraw from the checked flag, with no child views, so a state change
 * only needs invalidate. Clicks reach the click listener set in the constructor, which calls
 * toggle and through it setChecked.
 */
package com.baidu.crm.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it; the listener hears
 * every change of state, whether from a tap or from setChecked.
 */
public class SwitchButton extends View implements Checkable {
    public boolean checked;
    public OnCheckedChangeListener checkedChangeListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public SwitchButton(@NonNull Context context) {
        this(context, null);
    }

    public SwitchButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize asks for 50 by 30 dp, but takes the parent's size under an EXACTLY spec and
        // the smaller value under AT_MOST.
        setMeasuredDimension(resolveSize(ScreenUtil.dp2px(getContext(), 50), widthMeasureSpec),
                resolveSize(ScreenUtil.dp2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Gap between thumb and track edge: a 30dp-high view at density 2 has h = 60px, so inset
        // is 4px and the thumb radius 30 - 4 = 26px.
        float inset = h / 15;
        paint.setColor(checked ? 0xFF3377FF : 0xFFE6E6E6);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        float radius = h / 2 - inset;
        // The thumb centre sits h/2 from the right end when checked and h/2 from the left end when
        // not, matching the round ends of the track.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, radius, paint);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the state it already has returns early, with no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
