/*
 * Shows a horizontal row of equal dots, one per page, and moves the selected background between
 * them. The owner first calls createIndicators with the page count, which rebuilds every dot, then
 * calls updateSelection with the previous and new index each time the page changes.
 */
package com.baidu.newbridge.main.im.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 表情指示器
 */
public class EmojiIndicatorView extends LinearLayout {

    private Context context;

    /**
     * 底部按钮
     */
    private ArrayList<View> indicatorViews;

    private int dotSizeDp = 6;

    private int marginDp = 15;

    /**
     * 按钮尺寸
     */
    private int dotSize;

    /**
     * 按钮间距
     */
    private int dotMargin;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Sizes are given in dp above and converted to pixels once here, so every dot built later
        // uses these pixel values.
        dotSize = ScreenUtil.dip2px(context, dotSizeDp);
        dotMargin = ScreenUtil.dip2px(context, marginDp);
    }


    /**
     * Throws away earlier dots and the old list, then builds count dots with the first one
     * selected; a count of zero leaves both the layout and the list empty.
     */
    public void createIndicators(int count) {
        indicatorViews = new ArrayList<>();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            View indicatorView = new View(context);
            LinearLayout.LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Only the gaps between dots get a left margin, so n dots take n dot widths plus n - 1
            // gaps.
            if (i != 0) {
                params.leftMargin = dotMargin;
            }
            indicatorView.setLayoutParams(params);
            if (i == 0) {
                indicatorView.setBackgroundResource(R.drawable.emoji_tab_selected);
            } else {
                indicatorView.setBackgroundResource(R.drawable.emoji_tab_normal);
            }
            // Add the indicator
            indicatorViews.add(indicatorView);
            // Add the view to layout
            this.addView(indicatorViews.get(i));
        }

    }

    /**
     * createIndicators must have run first, and both indices must be below its count. A negative
     * or repeated position turns both indices into 0.
     */
    public void updateSelection(int oldPosition, int newPosition) {
        if (oldPosition < 0 || newPosition < 0 || newPosition == oldPosition) {
            newPosition = 0;
            oldPosition = 0;
        }

        View oldIndicator = indicatorViews.get(oldPosition);
        View newIndicator = indicatorViews.get(newPosition);
        newIndicator.setBackgroundResource(R.drawable.emoji_tab_selected);
        oldIndicator.setBackgroundResource(R.drawable.emoji_tab_normal);
    }
}
