package com.baidu.push.manager.life;

import android.content.Context;

import com.baidu.push.manager.BdPushManager;

/**
 * Clears the app's notifications when the user comes back to the app: they have been seen.
 */
public class AppLifeListenerImpl implements AppLifeListener {
    public Context context;

    public AppLifeListenerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onForeground() {
        BdPushManager.getInstance().cancelNotifications(context);
    }

    @Override
    public void onBackground() {
    }
}
