/*
 * Implements the detail and recommendation calls for the presenter and adds chat, phone, address
 * region and goods trade info requests. Each public method builds a param object, puts the values
 * it needs into the body or into NetRequestConfig parameters, and hands both to AppRequest with
 * the caller's callback. Address region first fetches a CSRF token and only then sends, while
 * goods info goes through requestWithCsrfToken. The static block binds each param class to a
 * gateway URL and response model type.
 */
package com.baidu.newbridge.detail.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.detail.model.AddressRegionModel;
import com.baidu.newbridge.detail.model.GoodsDetailChatModel;
import com.baidu.newbridge.detail.model.GoodsDetailModel;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.model.GoodsDetailPhoneModel;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsRecommendModel;
import com.baidu.newbridge.detail.utils.RequestUtils;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.net.UrlEncodeUtils;
import com.baidu.newbridge.utils.token.CsrfTokenManger;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailRequest extends AppRequest implements BaseDetailRequest {

    static {
        registerClass("详情", GoodsDetailParam.class, buildGatewayUrl("/land/viewajax"), GoodsDetailModel.class);
        registerClass("详情", GoodsRecommendParam.class, buildGatewayUrl("/land/recommajax"),
                GoodsRecommendModel.class);
        registerClass("详情", GoodsDetailChatParam.class, buildGatewayUrl("/im/getchaturlajax"),
                GoodsDetailChatModel.class);
        registerClass("详情", GoodsDetailPhoneParam.class, buildGatewayUrl("/im/getphoneajax"),
                GoodsDetailPhoneModel.class);
        // Address region and trade info share one gateway URL; their bodies differ by the path
        // field each param class carries.
        registerClass("详情", AddressRegionParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                AddressRegionModel.class);
        registerClass("详情", ProdTradeInfoParamParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                GoodsInfoModel.class);
    }

    public GoodsDetailRequest(Context context) {
        super(context);
    }

    /**
     * The token is fetched first and the request is built inside its success callback, so nothing
     * is sent if the token fetch fails; that error goes to the callback when one is given.
     */
    public void requestAddressRegion(final String id, final String leaf,
                                     final NetworkRequestCallBack<AddressRegionModel> callback) {
        CsrfTokenManger.getInstance().getToken(new NetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String token) {
                AddressRegionParam param = new AddressRegionParam();
                AddressRegionParam.AddressRegionP p = new AddressRegionParam.AddressRegionP();
                p.id = id;
                p.leaf = leaf;
                // params is a JSON string; for example id "11" and leaf "1" become
                // {"id":"11","leaf":"1"} nested as text in the body.
                param.params = GsonHelper.toJson(p);
                NetRequestConfig config = new NetRequestConfig();
                config.addParam("csrf_token", token);
                sendRequest(param, config, callback);
            }

            @Override
            public void onError(int errno, String errmsg) {
                if (callback != null) {
                    callback.onError(errno, errmsg);
                }
            }
        });
    }

    /**
     * A missing model or item fails early with a parameter error through onFailure, so callBack
     * must be non-null here.
     */
    public void requestGoodsDetailChat(String abbaidu, GoodsDetailModel goodsDetailModel,
                                       NetworkRequestCallBack<GoodsDetailChatModel> callBack) {
        if (goodsDetailModel == null || goodsDetailModel.getItem() == null) {
            callBack.onFailure("参数错误");
            return;
        }
        GoodsDetailChatParam param = new GoodsDetailChatParam();
        param.setUrl(goodsDetailModel.getItem().getUrl());
        // Converted to text with String.valueOf before it is set.
        param.setCpaMember(String.valueOf(goodsDetailModel.getItem().getCpaMember()));
        param.setLxzhid(goodsDetailModel.getItem().getXzhid());
        param.setContactInfo(goodsDetailModel.getItem().getContactInfo());
        param.setProdInfo(RequestUtils.buildRequestJson(goodsDetailModel));
        param.setAbbaidu(abbaidu);
        NetRequestConfig config = new NetRequestConfig();
        // Caching is switched off for chat only; the phone request sends a default config.
        config.setCacheEnabled(false);
        sendRequest(param, config, callBack);
    }

    public void requestGoodsDetailPhone(GoodsDetailModel goodsDetailModel,
                                        NetworkRequestCallBack<GoodsDetailPhoneModel> callBack) {
        if (goodsDetailModel == null || goodsDetailModel.getItem() == null) {
            callBack.onFailure("参数错误");
            return;
        }
        GoodsDetailPhoneParam param = new GoodsDetailPhoneParam();
        param.setUrl(goodsDetailModel.getItem().getUrl());
        param.setCpaMember(String.valueOf(goodsDetailModel.getItem().getCpaMember()));
        param.setLxzhid(goodsDetailModel.getItem().getXzhid());
        param.setContactInfo(goodsDetailModel.getItem().getContactInfo());
        param.setProdInfo(RequestUtils.buildRequestJson(goodsDetailModel));
        NetRequestConfig config = new NetRequestConfig();
        sendRequest(param, config, callBack);
    }

    /**
     * ucId 5, spuId 7 and sid "s" become params {"ucId":5,"spuId":7,"sid":"s"}; HashMap order is
     * not fixed, so key order may vary.
     */
    public void requestGoodsInfo(int ucId, long spuId, String sid, NetworkRequestCallBack<GoodsInfoModel> callBack) {
        ProdTradeInfoParamParam param = new ProdTradeInfoParamParam();
        Map<String, Object> map = new HashMap<>();
        map.put("ucId", ucId);
        map.put("spuId", spuId);
        map.put("sid", sid);
        param.params = GsonHelper.toJson(map);
        requestWithCsrfToken(param, callBack);
    }

    @Override
    public void requestDetail(GoodsDetailParamData paramData, NetworkRequestCallBack<GoodsDetailModel> callBack) {
        GoodsDetailParam detailParam = new GoodsDetailParam();
        NetRequestConfig config = new NetRequestConfig();
        // Each value is URL-encoded and each key is sent as is; paramData and its map must be
        // non-null. For example, {"id":"a b"} yields id with the encoded value of "a b".
        for (Map.Entry<String, String> map : paramData.getParam().entrySet()) {
            config.addParam(map.getKey(), UrlEncodeUtils.encode(map.getValue()));
        }
        sendRequest(detailParam, config, callBack);
    }

    @Override
    public void requestRecommend(GoodsDetailParamData paramData, GoodsDetailModel detailModel,
                                 NetworkRequestCallBack<GoodsRecommendModel> callBack) {
        GoodsRecommendParam recommendParam = new GoodsRecommendParam();
        NetRequestConfig config = new NetRequestConfig();
        // detailModel and its tp and item are all dereferenced, so each must be non-null; the
        // category comes from the original paramData, not from the detail.
        config.addParam("tpName", UrlEncodeUtils.encode(detailModel.getTp().getName()));
        config.addParam("title", UrlEncodeUtils.encode(detailModel.getItem().getFullName()));
        config.addParam("category", UrlEncodeUtils.encode(paramData.getParam("category")));
        config.addParam("id", UrlEncodeUtils.encode(detailModel.getItem().getId()));
        sendRequest(recommendParam, config, callBack);
    }
}
