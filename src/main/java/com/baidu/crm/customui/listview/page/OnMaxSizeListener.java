package com.baidu.crm.customui.listview.page;

/**
 * Told when a PageListView holds its maximum number of rows or more.
 */
public interface OnMaxSizeListener {
    void onMaxSize(int size);
}
