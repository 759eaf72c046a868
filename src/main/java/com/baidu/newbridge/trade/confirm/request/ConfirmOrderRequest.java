/*
 * Builds the two order request bodies and sends each with a CSRF token. One loads the confirm
 * data; the other submits the order with a device risk payload attached.
 */
package com.baidu.newbridge.trade.confirm.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderListModel;
import com.baidu.newbridge.trade.confirm.model.SubmitOrderModel;
import com.baidu.newbridge.trade.confirm.param.ConfirmOrderParam;
import com.baidu.newbridge.trade.confirm.param.OrderSubmitParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sofire.ac.FH;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单
 */
public class ConfirmOrderRequest extends AppRequest {
    static {
        // Both param classes go to the same proxy URL, each paired with the model class its
        // response is read into. The param's own path field carries the backend route.
        registerClass("确认订单", ConfirmOrderParam.class,
                buildGatewayUrl("/onlinetrade/proxy"), ConfirmOrderListModel.class);
        registerClass("确认订单", OrderSubmitParam.class,
                buildGatewayUrl("/onlinetrade/proxy"), SubmitOrderModel.class);
    }

    public Context context;

    public ConfirmOrderRequest(Context context) {
        super(context);
        this.context = context;
    }

    public void queryConfirmOrder(String params, NetworkRequestCallBack<ConfirmOrderListModel>
            callBack) {
        ConfirmOrderParam param = new ConfirmOrderParam();
        param.setParams(params);
        requestWithCsrfToken(param, callBack);
    }

    public void submitOrder(String params, NetworkRequestCallBack<SubmitOrderModel> callBack) {
        OrderSubmitParam param = new OrderSubmitParam();
        param.setParams(params);
        Map<String, String> map = new HashMap<>();
        // riskAnalyze is a JSON object of four string fields: z from FH.gzfi for the current uid,
        // plus the MAC address, model and brand. Because a HashMap is used, key order in the JSON
        // is not fixed.
        map.put("z", FH.gzfi(context, AccountUtils.getInstance().getUid(), 2180));
        map.put("mac", MobileUtil.getMacAddress());
        map.put("model", MobileUtil.getModel());
        map.put("brand", MobileUtil.getBrand());
        param.setRiskAnalyze(GsonHelper.toJson(map));
        requestWithCsrfToken(param, callBack);
    }

}
