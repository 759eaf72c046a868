/*
 * Builds the param object for each cart call and hands it to the AppRequest send methods. The
 * static block pairs each param class with a label, a gateway URL and a response type. Four of the
 * five share the same proxy URL and differ by the path field their param carries. The cart list
 * goes out through sendRequestDefault, while delete, quantity update, add and order URL calls use
 * requestWithCsrfToken.
 */
package com.baidu.newbridge.main.shop.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.main.shop.model.ShoppingCarResultModel;
import com.baidu.newbridge.main.shop.request.param.AddSkuParam;
import com.baidu.newbridge.main.shop.request.param.DeleteShoppingCarGoodsParam;
import com.baidu.newbridge.main.shop.request.param.ShoppingCarListParam;
import com.baidu.newbridge.main.shop.request.param.UpdateSkuParam;
import com.baidu.newbridge.trade.confirm.model.OrderUrlModel;
import com.baidu.newbridge.trade.confirm.param.OrderUrlParam;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sofire.ac.FH;

import java.util.HashMap;
import java.util.Map;

public class ShoppingCarRequest extends AppRequest {

    static {
        registerClass("购物车", ShoppingCarListParam.class, buildGatewayUrl("/otm/cartList"), ShoppingCarResultModel.class);
        registerClass("购物车", DeleteShoppingCarGoodsParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("购物车", UpdateSkuParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("购物车", AddSkuParam.class, buildGatewayUrl("/onlinetrade/proxy"), Void.class);
        registerClass("确认订单", OrderUrlParam.class, buildGatewayUrl("/onlinetrade/proxy"), OrderUrlModel.class);
    }

    /**
     * Kept for addSku, which passes it into the risk value it builds.
     */
    public Context context;
    public ShoppingCarRequest(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 删除购物车商品
     *
     * @param deleteParams
     * @param callback
     */
    public void deleteGoods(String deleteParams, NetworkRequestCallBack<Void> callback) {
        DeleteShoppingCarGoodsParam param = new DeleteShoppingCarGoodsParam();
        param.setParams(deleteParams);
        requestWithCsrfToken(param, callback);
    }

    /**
     * 购物车列表请求
     * @param callback
     */
    public void requestCarList(NetworkRequestCallBack<ShoppingCarResultModel> callback) {
        // The param has no fields; its class alone picks the cart list registration.
        ShoppingCarListParam param = new ShoppingCarListParam();
        sendRequestDefault(param, callback);
    }

    /**
     * 更新sku
     *
     * @param params
     * @param callback
     */
    public void updateSku(String params, NetworkRequestCallBack<Void> callback) {
        UpdateSkuParam skuParam = new UpdateSkuParam();
        // The caller's string is passed through unchanged, and UpdateSkuParam carries its own path
        // for the shared proxy URL.
        skuParam.setParams(params);
        requestWithCsrfToken(skuParam, callback);
    }

    /**
     * 请求确认订单URL
     *
     * @param params
     * @param callBack
     */
    public void requestOrderUrl(String params, NetworkRequestCallBack<OrderUrlModel> callBack) {
        OrderUrlParam orderUrlParam = new OrderUrlParam();
        orderUrlParam.setParams(params);
        requestWithCsrfToken(orderUrlParam, callBack);
    }

    /**
     * 添加商品到购物车
     * @param params
     * @param callback
     */
    public void addSku(String params, NetworkRequestCallBack<Void> callback) {
        AddSkuParam skuParam = new AddSkuParam();
        skuParam.setParams(params);
        // Four entries are serialized with GsonHelper into one JSON string and sent as riskAnalyze
        // beside the caller's params.
        Map paramsMap = new HashMap();
        // The value under z comes from FH.gzfi, given the context, the current account uid and a
        // fixed int.
        paramsMap.put("z", FH.gzfi(context, AccountUtils.getInstance().getUid(), 2181));
        paramsMap.put("mac", MobileUtil.getMacAddress());
        paramsMap.put("model", MobileUtil.getModel());
        paramsMap.put("brand", MobileUtil.getBrand());
        skuParam.setRiskAnalyze(GsonHelper.toJson(paramsMap));
        requestWithCsrfToken(skuParam, callback);
    }
}
