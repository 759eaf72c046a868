package com.baidu.crm.te.share.listener;

import com.baidu.crm.te.share.value.BAShareErrorCode;

/**
 * Outcome of one share through a channel, reported under the channel's id.
 */
public abstract class OnBAPriShareListener {

    public void onShareStart(int channelId) {
    }

    public abstract void onShareSuccess(int channelId);

    public abstract void onShareFailed(int channelId, BAShareErrorCode errorCode);

    public void onShareCancel(int channelId) {
    }
}
