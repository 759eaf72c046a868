/*
 * Single-method callback for an editor action, passing no arguments to the receiver.
 */
package com.baidu.newbridge.main.enquiry.view;

/**
 * 键盘进行操作监听
 */

public interface OnEditorDownListener {

    void onEditorAction();

}
