package com.baidu.crm.customui.listview;

/**
 * Told once each time a ScrollListView reaches the end of its content.
 */
public interface ListScrollListener {
    void onLoadMore();
}
