/*
 * Callback that receives an integer identifying the tab the user switched to.
 */
package com.baidu.newbridge.detail.view.base;

/**
 * 商品详情页 ---- 点击TAB切换事件
 */
public interface OnTabClickListener {

    void onTabClick(int tab);
}
