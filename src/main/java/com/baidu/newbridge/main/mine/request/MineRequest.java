/*
 * Sends the mine page's two network requests. The static block runs once when the class loads and
 * registers each parameter class with a URL and a response model class. getEnquiryCount sends an
 * empty EnquiryCountParam. getVoiceDocuUrl fills a PushSetParams with a fixed key and the device's
 * brand and OS version before sending it.
 */
package com.baidu.newbridge.main.mine.request;

import android.content.Context;

import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.main.mine.model.EnquiryCountModel;
import com.baidu.newbridge.main.mine.model.PushSetModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class MineRequest extends AppRequest {

    static {
        registerClass("我的", PushSetParams.class, buildApiUrl("/im/common/getVoiceDocuAndUrlByBrand"), PushSetModel.class);
        registerClass("我的", EnquiryCountParam.class, buildGatewayUrl("/inquiry/getNumAjax"), EnquiryCountModel.class);
    }

    public MineRequest(Context context) {
        super(context);
    }


    /**
     * 获取询单数量
     */
    public void getEnquiryCount(NetworkRequestCallBack<EnquiryCountModel> callBack) {
        sendRequestWithFlag(new EnquiryCountParam(), false, callBack);
    }


    public void getVoiceDocuUrl(NetworkRequestCallBack<PushSetModel> callBack) {
        PushSetParams params = new PushSetParams();
        params.key = "b2bVoiceDocuUrlKey";
        // The manufacturer is lowercased before sending, e.g. ABC becomes abc.
        params.brandName = MobileUtil.getManufacturer().toLowerCase();
        params.versionNo = MobileUtil.getOsVersion();
        sendRequestWithFlag(params, false, callBack);
    }
}
