package com.baidu.crm.customui.viewpager.adapter;

/**
 * Handle a LoopViewPager gives its page adapter after setting data; it defines no callback.
 */
public interface OnFirstImgLoadSuccess {
}
