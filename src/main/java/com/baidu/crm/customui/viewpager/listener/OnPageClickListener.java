package com.baidu.crm.customui.viewpager.listener;

/**
 * Told the item and page position of a tapped LoopViewPager page.
 */
public interface OnPageClickListener<T> {
    void a(T item, int position);
}
