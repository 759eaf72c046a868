package com.baidu.crm.te.share.listener;

/**
 * Share outcome as the app sees it: channel id, and on failure the error code and message.
 */
public interface OnShareListener {

    void onShareSuccess(int channelId);

    void onShareFailed(int channelId, int code, String msg);

    void onShareCancel(int channelId);
}
