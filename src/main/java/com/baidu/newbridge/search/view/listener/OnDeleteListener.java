/*
 * Single no-argument callback that implementers supply; it passes no data to the handler.
 */
package com.baidu.newbridge.search.view.listener;

public interface OnDeleteListener {

    void onDelete();

}
