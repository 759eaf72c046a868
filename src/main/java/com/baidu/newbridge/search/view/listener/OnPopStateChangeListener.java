/*
 * Callback that reports a boolean pop state each time it changes.
 */
package com.baidu.newbridge.search.view.listener;

public interface OnPopStateChangeListener {
    void onPopStateChanged(boolean pop);
}
