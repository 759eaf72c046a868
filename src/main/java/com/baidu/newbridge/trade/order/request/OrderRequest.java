/*
 * Groups the order actions behind one request class: buying, shipping reminders, delete, cancel,
 * detail, list, receipt, agreement flag, pay parameters and complaint status. Each method builds
 * the matching param object, usually turns its arguments into a JSON string in params, and passes
 * it to one of the base-class senders. The static block maps every param class to a gateway URL
 * and a reply type, and that mapping decides how each reply is parsed. Most actions go to the
 * proxy gateway; only the complaint query uses a different URL and sends its id as a request
 * parameter.
 */
package com.baidu.newbridge.trade.order.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.confirm.model.SubmitOrderModel;
import com.baidu.newbridge.trade.order.model.BuyGoodsModel;
import com.baidu.newbridge.trade.order.model.OrderDetailDataModel;
import com.baidu.newbridge.trade.order.model.OrderGroupRemindModel;
import com.baidu.newbridge.trade.order.model.OrderListModel;
import com.baidu.newbridge.trade.order.model.TouShuModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRequest extends AppRequest {

    static {
        // Each row links a param class to a URL and a reply type. Actions that return no useful
        // body use Void; the complaint param is the only one sent to a different gateway path.
        registerClass("订单", BuyGoodsParam.class, buildGatewayUrl("/onlinetrade/proxy"), BuyGoodsModel.class);
        registerClass("订单", OrderNoticeParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("订单", OrderDeleteParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("订单", OrderCloseParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("订单", OrderDetailParam.class, buildGatewayUrl("/onlinetrade/proxy"), OrderDetailDataModel.class);
        registerClass("订单", OrderReceivedParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("订单", OrderPayParam.class, buildGatewayUrl("/onlinetrade/proxy"), SubmitOrderModel.class);
        registerClass("订单", TouShuParam.class, buildGatewayUrl("/otbz/q"), TouShuModel.class);
        // List replies use registerType with a Gson TypeToken, because a plain Class cannot carry
        // the element type of ArrayList<OrderListModel>.
        registerType("订单", OrderListParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                new TypeToken<ArrayList<OrderListModel>>() {
                }.getType());
        registerType("订单", OrderGroupRemindParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                new TypeToken<ArrayList<OrderGroupRemindModel>>() {
                }.getType());
        registerClass("订单", OrderAgreementParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                Void.class);
    }

    public OrderRequest(Context context) {
        super(context);
    }

    /**
     * params is used as given, so the caller must pass JSON already built for the confirm
     * endpoint.
     */
    public void buyGoods(String params, NetworkRequestCallBack<BuyGoodsModel> callBack) {
        BuyGoodsParam buyGoodsParam = new BuyGoodsParam();
        buyGoodsParam.params = params;
        requestWithCsrfToken(buyGoodsParam, callBack);
    }


    /**
     * 提醒商家发货
     */
    public void sendOrderNotice(String shopId, String orderId, NetworkRequestCallBack callBack) {
        OrderNoticeParam param = new OrderNoticeParam();
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("orderId", orderId);
        param.params = GsonHelper.toJson(map);
        // Notice, close, group-reminder and agreement calls go through fetchTokenAndRequest with
        // false; the other proxy calls use requestWithCsrfToken.
        fetchTokenAndRequest(param, false, callBack);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String batchId, String orderId, NetworkRequestCallBack callBack) {
        // deleteOrder sends batchId and orderId; unlike close and receive, it does not include
        // shopId.
        OrderDeleteParam deleteParam = new OrderDeleteParam();
        Map<String, Object> map = new HashMap<>();
        map.put("batchId", batchId);
        map.put("orderId", orderId);
        deleteParam.params = GsonHelper.toJson(map);
        requestWithCsrfToken(deleteParam, callBack);
    }

    /**
     * 关闭订单
     */
    public void closeOrder(String shopId, String batchId, String orderId, NetworkRequestCallBack callBack) {
        OrderCloseParam closeParam = new OrderCloseParam();
        Map<String, Object> map = new HashMap<>();
        map.put("batchId", batchId);
        map.put("orderId", orderId);
        map.put("shopId", shopId);
        closeParam.params = GsonHelper.toJson(map);
        fetchTokenAndRequest(closeParam, false, callBack);
    }


    /**
     * No params are set, since OrderGroupRemindParam has no params field; the reply is parsed as a
     * list of reminders.
     */
    public void queryGroupRemind(NetworkRequestCallBack<List<OrderGroupRemindModel>> callBack) {
        OrderGroupRemindParam param = new OrderGroupRemindParam();
        fetchTokenAndRequest(param, false, callBack);
    }


    /**
     * 获取订单详情
     */
    public void getOrderDetail(String aid, NetworkRequestCallBack<OrderDetailDataModel> callBack) {
        OrderDetailParam detailParam = new OrderDetailParam();
        Map<String, Object> map = new HashMap<>();
        map.put("aid", aid);
        detailParam.params = GsonHelper.toJson(map);
        requestWithCsrfToken(detailParam, callBack);
    }


    /**
     * 获取订单列表
     */
    public void getOrderList(Map<String, Object> map, NetworkRequestCallBack<ArrayList<OrderListModel>> callBack) {
        OrderListParam listParam = new OrderListParam();
        // The whole map is serialized as it is, so the caller decides every key and value, such as
        // paging or filters.
        listParam.params = GsonHelper.toJson(map);
        requestWithCsrfToken(listParam, callBack);
    }


    /**
     * Sends shopId, orderId and batchId; LogisticsActivity calls this to confirm receipt.
     */
    public void receiveOrder(String shopId, String orderId, String batchId, NetworkRequestCallBack callBack) {
        OrderReceivedParam receivedParam = new OrderReceivedParam();
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("orderId", orderId);
        map.put("batchId", batchId);
        receivedParam.params = GsonHelper.toJson(map);
        requestWithCsrfToken(receivedParam, callBack);
    }

    /**
     * 设置订单声明协议已阅读
     */
    public void setAgreementRead(boolean isRead) {
        OrderAgreementParam agreementParam = new OrderAgreementParam();
        Map<String, Object> map = new HashMap<>();
        // The boolean is serialized as a JSON boolean, e.g. {"isRead":true}, not as a string.
        map.put("isRead", isRead);
        agreementParam.params = GsonHelper.toJson(map);
        // The callback is null, so the caller gets no success or error report from this call.
        fetchTokenAndRequest(agreementParam, false, null);
    }


    /**
     * 重新获取支付参数
     */
    public void getPayParams(String orderId, String batchId, NetworkRequestCallBack<SubmitOrderModel> callBack) {
        OrderPayParam orderPayParam = new OrderPayParam();
        Map<String, Object> params = new HashMap<>();
        // priceMode is always sent as the string "0" alongside the order and batch ids.
        params.put("priceMode", "0");
        params.put("orderId", orderId);
        params.put("batchId", batchId);
        orderPayParam.params = GsonHelper.toJson(params);
        requestWithCsrfToken(orderPayParam, callBack);
    }

    /**
     * 查询订单投诉状态
     */
    public void queryComplaint(long orderId, NetworkRequestCallBack<TouShuModel> callBack) {
        TouShuParam touShuParam = new TouShuParam();
        NetRequestConfig netRequestConfig = new NetRequestConfig();
        // The id goes as a string request parameter through NetRequestConfig and sendRequest, not
        // as JSON params; TouShuParam's own orderId field is left unset.
        netRequestConfig.addParam("orderId", String.valueOf(orderId));
        sendRequest(touShuParam, netRequestConfig, callBack);
    }
}
