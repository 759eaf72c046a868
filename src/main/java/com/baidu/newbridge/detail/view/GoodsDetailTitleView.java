/*
 * Shows a goods title built from an optional leading label span, the plain text and an optional
 * trailing logo span, clamped to two lines with a tap-to-expand control. setTitle hides the whole
 * view when all three parts are empty. Otherwise it registers a one-shot pre-draw check that runs
 * once the text is laid out, and only when the text needs more than two lines does it show the
 * more control and limit the text to two lines. Tapping the more control calls toggleExpand, which
 * switches between a two-line and a 100-line limit and swaps the arrow icon.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;

public class GoodsDetailTitleView extends FrameLayout {

    public TextView titleText;
    public ImageView arrowIcon;
    public View moreLayout;

    public GoodsDetailTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailTitleView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.goods_detail_title_layout,
                        this,
                        true);
        moreLayout = findViewById(R.id.more_title_layout);
        arrowIcon = findViewById(R.id.title_arrow);
        titleText = findViewById(R.id.title_tv);
        moreLayout.setOnClickListener((v) -> toggleExpand(v));
    }

    public void setTitle(String text, SpannableStringBuilder label, SpannableStringBuilder logo) {
        // Text counts as empty when it is null or zero-length. A non-null but empty label or logo
        // still keeps the view visible, even though it appends nothing.
        if (TextUtils.isEmpty(text) && label == null && logo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Registered before setText so the check runs at the next draw, after the new text has
        // been measured and getLineCount reflects it.
        titleText.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the check runs only once per setTitle call. Returning
                        // true lets the frame draw.
                        titleText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, a title that wraps to 4 lines shows the more control and is
                        // cut to 2 lines, while a 2-line title hides the control.
                        if (titleText.getLineCount() > 2) {
                            moreLayout.setVisibility(VISIBLE);
                            titleText.setMaxLines(2);
                        } else {
                            moreLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
        SpannableStringBuilder name = new SpannableStringBuilder();
        if (label != null && label.length() > 0) {
            name.append(label);
        }
        if (!TextUtils.isEmpty(text)) {
            name.append(text);
        }
        if (logo != null && logo.length() > 0) {
            name.append(logo);
        }
        titleText.setText(name);
    }

    private void toggleExpand(View v) {
        // A max-lines value of 100 marks the expanded state. From 100 it collapses to 2 lines with
        // the down arrow; from any other value it expands to 100 with the up arrow.
        if (titleText.getMaxLines() == 100) {
            arrowIcon.setImageResource(R.drawable.icon_search_arrow_down);
            titleText.setMaxLines(2);
        } else {
            arrowIcon.setImageResource(R.drawable.icon_search_arrow_up);
            titleText.setMaxLines(100);
        }
    }
}
