/*
 * Callback with no arguments, signalling that a filter item has changed.
 */
package com.baidu.newbridge.search.view.dialog;

public interface OnFilterItemChange {
    void onChange();
}
