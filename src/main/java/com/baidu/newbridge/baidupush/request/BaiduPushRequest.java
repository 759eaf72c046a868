package com.baidu.newbridge.baidupush.request;

import android.content.Context;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.push.param.BaiDuPushBindParam;
import com.baidu.push.param.BaiDuPushUnBindParam;

/**
 * 百度云推送
 *
 */
public class BaiduPushRequest extends AppRequest {

    static {
        // Runs once when the class loads. Both entries share a name and a result type, so the
        // param class picks the endpoint.
        AppRequest.registerClass("百度云推送",
                BaiduPushParam.class,
                AppRequest.buildApiUrl("/bizcrm/passport/device/saveAppDevice"),
                BaiduPushResult.class);
        AppRequest.registerClass("百度云推送",
                BaiduPushRemoveParam.class,
                AppRequest.buildApiUrl("/bizcrm/passport/device/removeAppDevice"),
                BaiduPushResult.class);
    }

    public BaiduPushRequest(Context mContext) {
        super(mContext);
    }

    /**
     * Registers this device (the ids of the push service's last bind) with the server for the
     * signed-in user, so that the user's messages reach it.
     */
    public void prepareRequest() {
        BaiduPushParam param = new BaiduPushParam();
        param.param = new BaiDuPushBindParam.Builder(context)
                .setAppName(context.getString(R.string.bridge_app_name))
                .setAppVersion(ApkUtils.getVersionName())
                .setCuId(OAIDUtils.getCuid())
                .build();
        sendRequestDefault(param, null);
    }

    /**
     * Removes this device from the server, so that no more messages are sent to it.
     */
    public void removeDevice() {
        BaiduPushRemoveParam param = new BaiduPushRemoveParam();
        param.param = new BaiDuPushUnBindParam.Builder(context)
                .setAppName(context.getString(R.string.bridge_app_name))
                .setAppVersion(ApkUtils.getVersionName())
                .setCuId(OAIDUtils.getCuid())
                .build();
        sendRequestDefault(param, null);
    }

}
