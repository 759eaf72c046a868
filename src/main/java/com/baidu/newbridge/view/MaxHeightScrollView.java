/*
 * A scroll view that caps its own height. At construction it computes a maximum from 300 through
 * ScreenUtil.a. Each measure pass then swaps the parent's height constraint for an AT_MOST limit
 * of that maximum, so shorter content wraps and taller content scrolls.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.baidu.pass.ecommerce.common.ScreenUtil;

public class MaxHeightScrollView extends ScrollView {

    private int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        initialize(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mMaxHeight = ScreenUtil.a(context, 300);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        // A maximum of zero or less leaves the parent's spec untouched. Otherwise even an exact
        // height from the parent, say exactly 500, becomes "at most the maximum".
        if (mMaxHeight > 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
