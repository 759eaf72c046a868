package com.baidu.crm.customui.viewpager.adapter;

import android.content.Context;
import android.view.View;

/**
 * Builds the page views of a LoopViewPager, one per item.
 */
public abstract class BaseLoopPagerAdapter<T> {
    public OnFirstImgLoadSuccess firstImgLoadSuccess;

    public abstract View createItemView(Context context, T item, int position);

    public void b(OnFirstImgLoadSuccess listener) {
        firstImgLoadSuccess = listener;
    }
}
