/*
 * Sends one request whose body carries the device identifier from MobileUtil and which expects a
 * raw String response.
 */
package com.baidu.newbridge.detail.request;

import android.content.Context;

import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ABDRRequest extends AppRequest {

    static {
        // Runs once when the class loads, binding AbdrParam to this gateway path and to a String
        // response.
        registerClass("识瞳", AbdrParam.class, buildGatewayUrl("/abdr/app"), String.class);
    }

    public ABDRRequest(Context context) {
        super(context);
    }

    public void requestAbdr(NetworkRequestCallBack<String> callBack) {
        AbdrParam abdrParam = new AbdrParam();
        abdrParam.setEquipmentId(MobileUtil.getOrCreateImei());
        sendRequestWithFlag(abdrParam, false, callBack);
    }
}
