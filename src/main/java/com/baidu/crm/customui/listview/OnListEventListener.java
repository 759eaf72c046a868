package com.baidu.crm.customui.listview;

/**
 * Touch and scroll events of a ScrollListView. Every method is optional.
 */
public interface OnListEventListener {
    default void onTouchDown() {
    }

    /**
     * A scroll or fling is going on; called on each scroll state change away from idle.
     */
    default void onScrolling() {
    }

    default void onScrollIdle() {
    }

    /**
     * Called on every scroll callback with the adapter position of the first visible row.
     */
    default void onFirstVisibleItem(int firstVisibleItem) {
    }

    default void onVisibleItems(int firstVisibleItem, int visibleItemCount) {
    }
}
