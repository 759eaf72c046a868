package com.baidu.push;

import android.content.Context;

import org.json.JSONObject;

/**
 * Handles a clicked notification of one message type; registered through
 * BdPushManager.Builder.addPush.
 */
public abstract class BasePush {

    /**
     * @param extData the "extData" object of the notification's custom content, or null
     */
    public abstract void onAction(Context context, int msgType, long msgId, JSONObject extData);
}
