/*
 * Changes whether a company is saved, and sends the user through login first when the session
 * isn't valid. collect and uncollect differ only in the save code they pass into requestSaveState,
 * "1" or "2". requestSaveState sends a SaveRequest and handles its reply. On reply it dismisses
 * the alert dialog when the context is a BaseFragActivity, shows a toast chosen by the caller's
 * state flag and notifies the optional listener.
 */
package com.baidu.newbridge.main.mine.save.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.main.mine.save.request.SaveRequest;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 收藏、取消收藏
 */
public class SaveUtils {


    /**
     * Returns true when the request is sent at once. Returns false when login is started first;
     * the request is then sent later from the login callback, and only on RESULT_OK.
     */
    public static boolean collect(Context context, boolean state, String companyId, boolean showToast, OnSaveStateChangeListener listener) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            ModuleHandler.startLoginRoute(context, null, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestSaveState(context, state, "1", companyId, showToast, listener);
                }
            });
            return false;
        } else {
            requestSaveState(context, state, "1", companyId, showToast, listener);
            return true;
        }
    }

    public static boolean uncollect(Context context, boolean state, String companyId, boolean showToast, OnSaveStateChangeListener listener) {
        if (!AccountUtils.getInstance().isLoginValid()) {
            // As in collect, only a successful login sends the request. A cancelled login drops it.
            ModuleHandler.startLoginRoute(context, null, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestSaveState(context, state, "2", companyId, showToast, listener);
                }
            });
            return false;
        } else {
            requestSaveState(context, state, "2", companyId, showToast, listener);
            return true;
        }
    }


    /**
     * The toast wording follows state, not saveState, so the caller must keep the two consistent.
     */
    public static void requestSaveState(Context context, boolean state, String saveState,
                                        String companyId, boolean showToast, OnSaveStateChangeListener listener) {
        SaveRequest request = new SaveRequest(context);
        request.changeSaveState(state, companyId, saveState, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                // On success the listener runs before the dialog is dismissed and before the
                // toast, which only appears when showToast is set.
                if (listener != null) {
                    listener.onSaveSuccess(state);
                }

                if (context instanceof BaseFragActivity) {
                    BaseFragActivity baseFragActivity = (BaseFragActivity) context;
                    baseFragActivity.dismissAlertDialog();
                }
                if (showToast) {
                    if (state) {
                        ToastUtil.showToast("收藏成功");
                    } else {
                        ToastUtil.showToast("收藏已取消");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (context instanceof BaseFragActivity) {
                    BaseFragActivity baseFragActivity = (BaseFragActivity) context;
                    baseFragActivity.dismissAlertDialog();
                }
                // Failure toasts ignore showToast. A non-empty server message wins over the
                // default text, and the listener is told last.
                if (state) {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : "收藏失败");
                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : "取消收藏失败");
                }

                if (listener != null) {
                    listener.onSaveFailure(state);
                }
            }
        });
    }
}
