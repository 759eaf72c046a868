/*
 * Fetches the logistics record for one order. The static block links LogisticInfoParam to the
 * proxy gateway URL with LogisticInfoModel as the reply type, so a request built from that param
 * is parsed into that model. queryLogistics wraps the order id as JSON in the param's params field
 * and hands it to the base class, which reports the outcome through the callback.
 */
package com.baidu.newbridge.trade.order.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.order.model.LogisticInfoModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单物流信息请求
 */
public class LogisticsRequest extends AppRequest {

    static {
        // Runs once when the class loads, so the mapping exists before any LogisticsRequest sends.
        registerClass("订单", LogisticInfoParam.class,
                buildGatewayUrl("/onlinetrade/proxy"), LogisticInfoModel.class);
    }

    public LogisticsRequest(Context context) {
        super(context);
    }

    /**
     * 订单物流信息
     */
    public void queryLogistics(long orderId, NetworkRequestCallBack<LogisticInfoModel> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        LogisticInfoParam logisticInfoParam = new LogisticInfoParam();
        // The long id is serialized inside a JSON string, e.g. 123 gives {"orderId":123}, not as a
        // separate field.
        logisticInfoParam.params = GsonHelper.toJson(param);
        requestWithCsrfToken(logisticInfoParam, callBack);
    }

}
