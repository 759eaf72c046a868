/*
 * Callback run when a pop-up window closes, passing along a message string.
 */
package com.baidu.newbridge.detail.view.base;

public interface OnPopWindowDissmissListener {

    void onDismiss(String msg);
}
