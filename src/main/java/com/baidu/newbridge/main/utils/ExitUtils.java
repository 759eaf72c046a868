/*
 * Implements press back twice to exit: the first press sets pendingExit, shows a toast and returns
 * false. A second press before the 3000 ms reset clears the flag calls Debug's exit hook, finishes
 * all activities and returns true.
 */
package com.baidu.newbridge.main.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.debug.view.Debug;

/**
 * 退出相关
 */

public class ExitUtils {
    public boolean pendingExit;
    public Handler exitHandler = new Handler(Looper.getMainLooper());

    public ExitUtils() {
    }

    /**
     * 按下返回键
     *
     * @return true: 退出应用
     */
    public boolean handleBackPress(Activity activity) {
        // A reset is posted on every press, including the exiting one, and each posted reset fires
        // at its own time.
        exitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingExit = false;
            }
        }, 3000);
        if (!pendingExit) {
            pendingExit = true;
            ToastUtil.showToast("再按一次返回键退出" + activity.getResources().getString(R.string.bridge_app_name));
            return false;
        } else {
            Debug.getInstance().onExit(activity);
            BaseFragActivity.finishAll();
            return true;
        }
    }
}
