/*
 * Sends the home screen requests. A static block runs once, when the class loads and so before any
 * request method, and pairs each parameter class with a path and a response type under one shared
 * label string. Each request method then builds the matching parameter object and hands it to the
 * inherited send methods together with the caller's callback.
 */
package com.baidu.newbridge.main.home.request;

import android.content.Context;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.main.home.model.AgreementModel;
import com.baidu.newbridge.main.home.model.DialogConfigModel;
import com.baidu.newbridge.main.home.model.HomeHeadModel;
import com.baidu.newbridge.main.home.model.HomeNoticeListModel;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeRequest extends AppRequest {

    static {
        registerClass("\u9996\u9875", HomeHeadParams.class,
                buildGatewayUrl("/m/indexajax"), HomeHeadModel.class);

        // An anonymous TypeToken subclass keeps the generic element type that ArrayList.class
        // would lose to erasure, which is why this list is registered with registerType rather
        // than registerClass.
        Type recommendType = new com.google.gson.reflect.TypeToken
                <ArrayList<HomeRecommendModel>>() {
        }.getType();

        registerType("\u9996\u9875", RecommendParams.class,
                buildGatewayUrl("/m/recommajax"), recommendType);

        // Uses buildApiUrl rather than buildGatewayUrl, unlike the other four registrations.
        registerClass("\u9996\u9875", DialogConfigParams.class,
                buildApiUrl("/config/passport/queryConfigServer"),
                DialogConfigModel.class);
        registerClass("\u9996\u9875", HomeNoticeParam.class,
                buildGatewayUrl("/index/inquiryMarquee"),
                HomeNoticeListModel.class);

        //协议接口type
        Type agreementType = new com.google.gson.reflect.TypeToken
                <ArrayList<AgreementModel>>() {
        }.getType();

        registerType("\u9996\u9875",
                AgreementParam.class, buildGatewayUrl("/accord/getAccordVersion"), agreementType);
    }


    public HomeRequest(Context context) {
        super(context);
    }

    public void requestHomeHead(NetworkRequestCallBack<HomeHeadModel> callBack) {
        HomeHeadParams params = new HomeHeadParams();
        sendRequestDefault(params, callBack);
    }


    public void requestRecommendList(int page, NetworkRequestCallBack<ArrayList<HomeRecommendModel>>
            callBack) {
        NetRequestConfig config = new NetRequestConfig();
        // The cookie value is open when PreferencesUtil.a("SWITCH_TUIJIAN", true) returns true and
        // close otherwise; the config is built fresh for each call.
        config.addCookie("PERSON_RECOMMEND", PreferencesUtil.a("SWITCH_TUIJIAN", true) ? "open" : "close");
        RecommendParams params = new RecommendParams();
        // The page number is sent as text, e.g. 3 becomes "3".
        params.page = String.valueOf(page);
        sendRequest(params, config, callBack);
    }

    /**
     * 获取/拉取 所有协议版本
     */
    public BridgeRequest requestAgreement(NetworkRequestCallBack<ArrayList<AgreementModel>> callBack) {
        AgreementParam param = new AgreementParam();
        // Passes false as the flag argument of sendRequestWithFlag and returns the BridgeRequest
        // it yields to the caller.
        return sendRequestWithFlag(param, false, callBack);
    }

    public BridgeRequest requestHomeNotice(Context context, NetworkRequestCallBack<HomeNoticeListModel>
            callBack) {
        return sendRequestDefault(new HomeNoticeParam(), callBack);
    }
}
