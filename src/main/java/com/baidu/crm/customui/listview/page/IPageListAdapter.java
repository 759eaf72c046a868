package com.baidu.crm.customui.listview.page;

import java.util.List;

/**
 * Data source of a PageListView: loads pages on request and builds the adapter for the rows.
 */
public interface IPageListAdapter<T> {
    /**
     * Loads page pageIndex (1 is the first) and reports it to listener exactly once.
     */
    void requestPageData(int pageIndex, OnPageDataListener listener);

    /**
     * Called once, with the list that the PageListView keeps filling.
     */
    BridgeBaseAdapter<T> createAdapter(List<T> items);
}
