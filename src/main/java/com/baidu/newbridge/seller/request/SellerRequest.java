/*
 * Builds and sends the seller page's four network calls: seller info, product pages, chat URL and
 * phone. The static block registers each param class with a gateway path and a response model, and
 * each method chooses its endpoint by the param type it passes to sendRequest. Info and goods
 * calls send an empty param object and carry their values as config params. Chat and phone calls
 * fill the param's fields instead.
 */
package com.baidu.newbridge.seller.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.seller.model.SellerData;
import com.baidu.newbridge.seller.model.SellerDetailChatModel;
import com.baidu.newbridge.seller.model.SellerDetailModel;
import com.baidu.newbridge.seller.model.SellerDetailPhoneModel;
import com.baidu.newbridge.seller.model.SellerGoodsModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class SellerRequest extends AppRequest {

    static {
        // Registered once when the class loads, so every instance finds these class-to-endpoint
        // mappings before it sends anything.
        registerClass("厂家", SellerInfoParam.class, buildGatewayUrl("/land/entinfoajax"), SellerDetailModel.class);
        registerClass("厂家", SellerGoodsParam.class, buildGatewayUrl("/land/entprodajax"), SellerGoodsModel.class);
        registerClass("厂家", SellerDetailChatParam.class, buildGatewayUrl("/im/getchaturlajax"), SellerDetailChatModel.class);
        registerClass("厂家", SellerDetailPhoneParam.class, buildGatewayUrl("/im/getphoneajax"), SellerDetailPhoneModel.class);
    }

    public SellerRequest(Context context) {
        super(context);
    }

    public void requestChat(String abbaidu, String uid, String lxzhid, String contactInfo, NetworkRequestCallBack<SellerDetailChatModel> callBack) {
        // A null or empty lxzhid fails at once without a request, and a null callBack is tolerated
        // on this path.
        if (TextUtils.isEmpty(lxzhid)) {
            if (callBack != null) {
                callBack.onFailure("参数错误");
            }
            return;
        }
        SellerDetailChatParam param = new SellerDetailChatParam();
        param.setCpaMember(uid);
        param.setLxzhid(lxzhid);
        param.setContactInfo(contactInfo);
        param.setAbbaidu(abbaidu);
        NetRequestConfig config = new NetRequestConfig();
        // Caching is turned off so each chat request goes to the server.
        config.setCacheEnabled(false);
        sendRequest(param, config, callBack);
    }

    public void requestPhone(SellerDetailModel detailModel, NetworkRequestCallBack<SellerDetailPhoneModel> callBack) {
        // A missing detail or entInfo fails at once; unlike requestChat, this path calls callBack
        // without a null check, so callBack must not be null.
        if (detailModel == null || detailModel.getEntInfo() == null) {
            callBack.onFailure("参数错误");
            return;
        }
        SellerDetailPhoneParam param = new SellerDetailPhoneParam();
        // String.valueOf turns these entInfo values into text whatever their declared type.
        param.setCpaMember(String.valueOf(detailModel.getEntInfo().getCpaMember()));
        param.setLxzhid(String.valueOf(detailModel.getEntInfo().getXzhid()));
        param.setContactInfo(detailModel.getEntInfo().getContactInfo());
        NetRequestConfig config = new NetRequestConfig();
        sendRequest(param, config, callBack);
    }

    /**
     * data must not be null, since its category, name and xzhid identify the seller for the
     * product list.
     */
    public void requestGoods(SellerData data, String keyword, int pageIndex, SelectFilterModel selectFilterModel,
                             NetworkRequestCallBack<SellerGoodsModel> callBack) {
        SellerGoodsParam param = new SellerGoodsParam();
        NetRequestConfig config = new NetRequestConfig();
        config.addParam("category", data.getCategory());
        config.addParam("iswapurl", "1");
        config.addParam("name", data.getName());
        config.addParam("xzhid", data.getXzhid());
        // pageIndex goes as text, so page 2 is sent as "2".
        config.addParam("p", pageIndex + "");
        config.addParam("q", keyword);
        config.addParam("s", "10");
        // Without a filter, only the sort key o is sent, fixed to "1". With a filter, its sort and
        // both filter lists are sent, and the lists are serialized as JSON.
        if (selectFilterModel != null) {
            config.addParam("o", selectFilterModel.getSort());
            config.addParam("f", GsonHelper.toJson(selectFilterModel.getSelectFn()));
            config.addParam("fn", GsonHelper.toJson(selectFilterModel.getFunction()));
        } else {
            config.addParam("o", "1");
        }
        sendRequest(param, config, callBack);
    }

    /**
     * Sends the same seller-identifying params as requestGoods, without paging, keyword or
     * filters.
     */
    public void requestDetail(SellerData data, NetworkRequestCallBack<SellerDetailModel> callBack) {
        SellerInfoParam param = new SellerInfoParam();
        NetRequestConfig config = new NetRequestConfig();
        config.addParam("category", data.getCategory());
        config.addParam("iswapurl", "1");
        config.addParam("name", data.getName());
        config.addParam("xzhid", data.getXzhid());
        sendRequest(param, config, callBack);
    }

}
