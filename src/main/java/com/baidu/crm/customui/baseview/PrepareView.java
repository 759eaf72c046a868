package com.baidu.crm.customui.baseview;

/**
 * Hooks a screen runs while it builds itself: the layout it inflates, then header, content and
 * footer preparation in that order.
 */
public interface PrepareView {
    int getLayoutId();

    void prepareHeaderView();

    void prepareContentView();

    void prepareFooterView();
}
