/*
 * Displays an error as a toast: the action's fixed message when it is non-empty, otherwise the
 * text passed in.
 */
package com.baidu.crm.manager.network;

import android.text.TextUtils;

import com.baidu.crm.utils.toast.ToastUtil;

public abstract class NetErrorToastAction extends BaseNetErrorAction {

    @Override
    protected void displayMessage(String text) {

        String message = getMessage();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        } else {
            ToastUtil.showToast(text);
        }

    }
}
