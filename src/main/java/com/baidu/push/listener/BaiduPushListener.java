package com.baidu.push.listener;

import android.content.Context;

import com.baidu.push.param.BaiDuPushBindParam;

/**
 * What the app hears from the push service through BDPushMessageReceiver.
 */
public interface BaiduPushListener {

    /**
     * @param builder the device parameters to register with the app's server; null when the bind
     *                failed (errorCode other than 0)
     */
    void onBind(Context context, int errorCode, BaiDuPushBindParam.Builder builder);

    void onUnbind(Context context, int errorCode, String requestId);

    /**
     * A pass-through message, not shown as a notification.
     */
    void onMessage(Context context, String message, String customContent, int msgType);

    void onNotificationClicked(Context context, String title, String description, String customContent);
}
