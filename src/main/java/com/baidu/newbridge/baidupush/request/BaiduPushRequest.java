package com.baidu.newbridge.baidupush.request;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;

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

    public void prepareRequest() {

    }

}
