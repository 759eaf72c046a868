/*
 * Contract for a share channel: share does the work and reports through the given listener, and
 * getChannelId gives the id stamped on every result.
 */
package com.baidu.crm.te.share.channel;

import android.content.Context;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;

/**
 * 分享渠道的抽象类
 */

public abstract class BAShareBaseChannel {

    public abstract void share(Context context, String shareType, BAShareData shareData, OnBAPriShareListener onBAPriShareListener);

    public abstract int getChannelId();
}
