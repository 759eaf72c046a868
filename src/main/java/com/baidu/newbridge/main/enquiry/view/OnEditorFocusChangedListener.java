/*
 * Callback receiving the affected view and a boolean flag when input focus changes.
 */
package com.baidu.newbridge.main.enquiry.view;

import android.view.View;

/**
 * 输入框焦点变化
 */

public interface OnEditorFocusChangedListener {

    void onFocusChanged(View view, boolean b);

}
