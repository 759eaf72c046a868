/*
 * Builds and sends the search module's network calls. A static block registers each empty param
 * class with a gateway path and a response type. Each public method creates the matching param
 * object, fills a fresh NetRequestConfig with query parameters and turns caching off. It then
 * hands both, with the caller's callback, to the inherited sendRequest. Goods and seller searches
 * use the same parameter layout and differ only in param class and page size.
 */
package com.baidu.newbridge.search.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SearchRequest extends AppRequest {

    static {
        // Registration runs once when the class loads, before any instance can send a request. Hot
        // words use registerType with a TypeToken so the generic ArrayList<String> type survives
        // erasure, while the other three pass a plain class.
        registerClass("搜索", SearchTipParam.class, buildGatewayUrl("/s/msugajax"),
                String.class);
        registerType("搜索", SearchHotWordParam.class, buildGatewayUrl("/s/hotajax"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        registerClass("搜索", SearchGoodsListParam.class, buildGatewayUrl("/s/a"),
                SearchResultModel.class);
        registerClass("搜索", SearchSellerListParam.class, buildGatewayUrl("/c/a"),
                SearchResultModel.class);
    }

    public SearchRequest(Context context) {
        super(context);
    }

    /**
     * The type argument is the only query parameter and is passed through unchecked. The callback
     * is typed to the ArrayList<String> registered for SearchHotWordParam.
     */
    public void getHotWords(String type, NetworkRequestCallBack<ArrayList<String>> callback) {
        SearchHotWordParam param = new SearchHotWordParam();
        NetRequestConfig requestConfig = new NetRequestConfig();
        requestConfig.setCacheEnabled(false);
        requestConfig.addParam("type", type);
        sendRequest(param, requestConfig, callback);
    }

    /**
     * Sends q, p, s, o and from, plus f and fn when a filter is given. The page number travels as
     * the string the caller passed, and s is fixed at 10 records.
     */
    public void searchGoods(String from, String searchKey, String page, SelectFilterModel selectFilterModel, NetworkRequestCallBack<SearchResultModel> callBack) {
        SearchGoodsListParam param = new SearchGoodsListParam();
        NetRequestConfig requestConfig = new NetRequestConfig();
        requestConfig.setCacheEnabled(false);
        requestConfig.addParam("q", searchKey); //搜索关键词
        requestConfig.addParam("p", page); //页码
        requestConfig.addParam("s", "10"); //每页记录
        // Without a filter, the sort parameter o falls back to "0" and f and fn are left out
        // entirely. With a filter, the selected filters and the function are serialized to JSON
        // strings through GsonHelper.
        if (selectFilterModel != null) {
            requestConfig.addParam("o", selectFilterModel.getSort());
            requestConfig.addParam("f", GsonHelper.toJson(selectFilterModel.getSelectFn()));
            requestConfig.addParam("fn", GsonHelper.toJson(selectFilterModel.getFunction()));
        } else {
            requestConfig.addParam("o", "0");
        }
        requestConfig.addParam("from", from); //搜索来源
        sendRequest(param, requestConfig, callBack);
    }

    /**
     * Same parameters as searchGoods, except that the SearchSellerListParam key, registered to
     * /c/a, is used and 15 records are asked per page.
     */
    public void searchSellers(String from, String searchKey, String page, SelectFilterModel selectFilterModel, NetworkRequestCallBack<SearchResultModel> callBack) {
        SearchSellerListParam param = new SearchSellerListParam();
        NetRequestConfig requestConfig = new NetRequestConfig();
        requestConfig.setCacheEnabled(false);
        requestConfig.addParam("q", searchKey); //搜索关键词
        requestConfig.addParam("p", page); //页码
        requestConfig.addParam("s", "15"); //每页记录
        if (selectFilterModel != null) {
            requestConfig.addParam("o", selectFilterModel.getSort());
            requestConfig.addParam("f", GsonHelper.toJson(selectFilterModel.getSelectFn()));
            requestConfig.addParam("fn", GsonHelper.toJson(selectFilterModel.getFunction()));
        } else {
            requestConfig.addParam("o", "0");
        }
        requestConfig.addParam("from", from); //搜索来源
        sendRequest(param, requestConfig, callBack);
    }

    /**
     * The suggestion response reaches the callback as an unparsed String, the input
     * SearchUtils.parseTipList takes.
     */
    public void getSearchTips(String query, NetworkRequestCallBack<String> callback) {
        SearchTipParam param = new SearchTipParam();
        NetRequestConfig requestConfig = new NetRequestConfig();
        requestConfig.setCacheEnabled(false);
        requestConfig.addParam("q", query);
        sendRequest(param, requestConfig, callback);
    }

}
