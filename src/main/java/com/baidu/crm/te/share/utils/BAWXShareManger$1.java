package com.baidu.crm.te.share.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registers appId with the manager's api on every broadcast received.
 */
class BAWXShareManger$1 extends BroadcastReceiver {

	public String appId;

	public BAWXShareManger manager;

	@Override
	public void onReceive(Context context, Intent intent) {
		BAWXShareManger.getApi(manager).registerApp(appId);
	}
}
