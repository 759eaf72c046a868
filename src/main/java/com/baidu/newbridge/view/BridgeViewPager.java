package com.baidu.newbridge.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's pager for image browsing; it behaves as a plain ViewPager.
 */
public class BridgeViewPager extends ViewPager {

    public BridgeViewPager(Context context) {
        super(context);
    }

    public BridgeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
