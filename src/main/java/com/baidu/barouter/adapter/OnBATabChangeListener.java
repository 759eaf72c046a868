package com.baidu.barouter.adapter;

/**
 * Told by BATabAdapter which tab tag became selected.
 */
public interface OnBATabChangeListener {
    void onTabChanged(String tag);
}
