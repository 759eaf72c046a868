/*
 * A ListView whose height is capped at maxHeight. onMeasure rewrites the parent's height spec into
 * an AT_MOST spec limited by maxHeight, and setMaxHeight requests a new layout so the cap applies
 * at once.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ListView that grows with its rows up to maxHeight pixels and scrolls beyond that. A maxHeight
 * of 0 leaves the height to the layout.
 */
public class MaxHeightListView extends ListView {
    public int maxHeight;

    public MaxHeightListView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int limit = maxHeight;
            // With a bounded parent spec, the smaller limit wins: maxHeight 600 under an EXACTLY
            // 400 spec gives AT_MOST 400. An UNSPECIFIED spec, as a ScrollView gives its child,
            // uses 600 alone.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
            }
            // AT_MOST lets the list shrink to its rows when they are shorter, even where the
            // parent asked for an exact height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
