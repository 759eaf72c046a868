/*
 * Reacts to app-wide foreground and background switches: it records the state in a static flag,
 * resets the stored "PKEY_AGREEMENT" preference to false and hands the switch to the toast and
 * debug helpers.
 */
package com.baidu.newbridge.utils.life;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.debug.view.Debug;

public class AppLifeListenerImpl implements AppLifeListener {

    /**
     * Static, so any code can read the last known state without holding this listener.
     */
    public static boolean inForeground = false;

    @Override
    public void onAppForeground() {
        inForeground = true;
        PreferencesUtil.putBoolean("PKEY_AGREEMENT", false);
        ToastUtil.onAppForeground();
    }

    @Override
    public void onAppBackground() {
        inForeground = false;
        if (ToastUtil.isShowing()) {
            ToastUtil.cancel();
        }
        Debug.getInstance().onAppBackground();
    }

}
