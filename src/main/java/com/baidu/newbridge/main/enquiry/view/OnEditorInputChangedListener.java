/*
 * Callback receiving an input field's current text as a plain string.
 */
package com.baidu.newbridge.main.enquiry.view;

/**
 * 输入框内容变化监听
 */

public interface OnEditorInputChangedListener {

    void onInputChanged(String text);
}
