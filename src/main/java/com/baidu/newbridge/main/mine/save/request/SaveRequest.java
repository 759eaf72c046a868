/*
 * Sends the saved-items requests: fetching a page of saved goods or sellers, and adding or
 * removing a saved item. Each call builds an empty parameter object whose class is registered in
 * the static block. It puts the real values into a NetRequestConfig and passes both, with the
 * caller's callback, to sendRequest.
 */
package com.baidu.newbridge.main.mine.save.request;

import android.content.Context;

import com.baidu.newbridge.main.mine.save.model.SaveGoodsModel;
import com.baidu.newbridge.main.mine.save.model.SaveSellerModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 * 收藏请求
 */
public class SaveRequest extends AppRequest {

    static {
        // Both list registrations share /collect/list and differ only in their parameter and
        // response classes. That means the parameter class a call passes is the only thing here
        // that tells the two apart.
        registerClass("收藏", SaveGoodsListParam.class,
                buildGatewayUrl("/collect/list"), SaveGoodsModel.class);
        registerClass("收藏", SaveSellerListParam.class,
                buildGatewayUrl("/collect/list"), SaveSellerModel.class);
        // Add and delete register Void as their response type, so no body model is expected.
        registerClass("收藏", AddSaveGoodsParam.class,
                buildGatewayUrl("/collect/add"), Void.class);
        registerClass("收藏", DelSaveGoodsParam.class,
                buildGatewayUrl("/collect/del"), Void.class);
    }

    public SaveRequest(Context context) {
        super(context);
    }

    /**
     * 添加或者取消收藏
     *
     * @param isSave  true:添加收藏  false:取消收藏
     * @param colId   收藏id
     * @param colType 收藏类型
     */
    public void changeSaveState(boolean isSave, String colId, String colType, NetworkRequestCallBack callBack) {
        // Both branches send the same colId and colType values; only the parameter class, and with
        // it the registered path, differs.
        if (isSave) {
            AddSaveGoodsParam addSaveGoodsParam = new AddSaveGoodsParam();
            NetRequestConfig config = new NetRequestConfig();
            config.addParam("colId", colId);
            config.addParam("colType", colType);
            sendRequest(addSaveGoodsParam, config, callBack);
        } else {
            DelSaveGoodsParam delSaveGoodsParam = new DelSaveGoodsParam();
            NetRequestConfig config = new NetRequestConfig();
            config.addParam("colId", colId);
            config.addParam("colType", colType);
            sendRequest(delSaveGoodsParam, config, callBack);
        }
    }

    /**
     * 收藏夹商品
     */
    public void requestGoodsList(String colType, int pageIndex, int pageSize,
                                 NetworkRequestCallBack<SaveGoodsModel> callBack) {
        SaveGoodsListParam param = new SaveGoodsListParam();
        NetRequestConfig config = new NetRequestConfig();
        // The numbers are sent as strings. For example, pageIndex 2 and pageSize 10 become page
        // "2" and pageSize "10". colType is passed through as given, such as "1" from the goods
        // screen.
        config.addParam("page", String.valueOf(pageIndex));
        config.addParam("colType", colType);
        config.addParam("pageSize", String.valueOf(pageSize));
        sendRequest(param, config, callBack);
    }

    /**
     * 收藏夹商家
     */
    public void requestSellerList(String colType, int pageIndex, int pageSize,
                                  NetworkRequestCallBack<SaveSellerModel> callBack) {
        SaveSellerListParam param = new SaveSellerListParam();
        NetRequestConfig config = new NetRequestConfig();
        config.addParam("page", String.valueOf(pageIndex));
        config.addParam("colType", colType);
        config.addParam("pageSize", String.valueOf(pageSize));
        sendRequest(param, config, callBack);
    }
}
