package com.baidu.crm.customui.layout.listener;

/**
 * App bar offsets inside a CoordinatorLayout: refreshing fits when the bar is fully expanded,
 * loading more when it is fully collapsed.
 */
public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
