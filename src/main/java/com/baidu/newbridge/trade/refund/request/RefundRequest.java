/*
 * Builds the refund API calls. Each public method fills a map of String values, serialises it to
 * JSON with GsonHelper into the params field of the matching param object, and sends that object
 * with requestWithCsrfToken, which delivers the result to the given callback. The static block
 * registers every param class these methods send against one gateway proxy URL, each with its
 * response type. The cancel, edit and goods-commit calls are registered with Void because no reply
 * model is expected from them.
 */
package com.baidu.newbridge.trade.refund.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.refund.model.RefundAddModel;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.model.RefundOrderDetailModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款
 */
public class RefundRequest extends AppRequest {

    static {
        // All six registrations use the same gateway URL, so only the path field inside each param
        // object differs between calls. The last argument is the type the reply is read into.
        registerClass("退款", RefundDetailParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                RefundDetailModel.class);
        registerClass("退款", RefundStateParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                RefundOrderDetailModel.class);
        registerClass("退款", Refund0Param.class, buildGatewayUrl("/onlinetrade/proxy"),
                RefundAddModel.class);
        registerClass("退款", EditRefundParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                Void.class);
        registerClass("退款", CancelRefundParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                Void.class);
        registerClass("退款", CommitGoodsParam.class, buildGatewayUrl("/onlinetrade/proxy"),
                Void.class);
    }


    public RefundRequest(Context context) {
        super(context);
    }

    /**
     * 取消退款
     */
    public void cancelRefund(long orderId, long refundId, NetworkRequestCallBack callBack) {
        // Ids become decimal strings so that every map value is a String. For example, orderId 42
        // and refundId 7 give {"orderId":"42","refundId":"7"}, with the key order left to HashMap.
        CancelRefundParam param = new CancelRefundParam();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("refundId", String.valueOf(refundId));
        param.params = GsonHelper.toJson(map);
        requestWithCsrfToken(param, callBack);
    }

    /**
     * 提交退货凭证
     */
    public void commitGoods(long orderId, long refundId, String expressName, String trackingNumber, NetworkRequestCallBack callBack) {
        // The courier name and tracking number are sent exactly as given.
        // RefundCommitGoodsActivity only calls this once both of its text fields are non-empty.
        CommitGoodsParam param = new CommitGoodsParam();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("refundId", String.valueOf(refundId));
        map.put("expressName", expressName);
        map.put("trackingNumber", trackingNumber);
        param.params = GsonHelper.toJson(map);
        requestWithCsrfToken(param, callBack);
    }

    /**
     * 修改退款信息
     */
    public void editRefund(long orderId, long refundId, String signedRefundAmount, long refundAmount, String prodRefundAmount, String freightRefundAmount, String refundReason, String refundDesc, List<String> refundImage, NetworkRequestCallBack callBack) {
        // The numeric refundAmount is stringified under "refundAmount". The String
        // signedRefundAmount goes under "signed", and the product and freight amounts pass through
        // unchanged.
        EditRefundParam param = new EditRefundParam();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("refundId", String.valueOf(refundId));
        map.put("refundAmount", String.valueOf(refundAmount));
        map.put("refundReason", refundReason);
        map.put("prodRefundAmount", (prodRefundAmount));
        map.put("freightRefundAmount", (freightRefundAmount));
        map.put("refundDesc", refundDesc);
        // The image list is JSON-encoded on its own first, so the outer JSON holds it as an
        // escaped string rather than a nested array. For example, ["a.jpg"] becomes "[\"a.jpg\"]"
        // inside params.
        map.put("refundImage", GsonHelper.toJson(refundImage));
        map.put("signed", signedRefundAmount);
        param.params = GsonHelper.toJson(map);
        requestWithCsrfToken(param, callBack);
    }

    /**
     * Builds the fields for a new refund and hands them to submitRefund. The numeric refundMoney
     * fills "refundAmount" and the String refundAmount fills "signed", which is the same split
     * editRefund uses.
     */
    public void addRefund(long orderId, long shopId, long subOrderId, String refundAmount, long refundMoney, String prodRefundAmount, String refundFreightAmount, String refundReason, String refundDesc, List<String> refundImage, boolean backGoods, NetworkRequestCallBack<RefundAddModel> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("shopId", String.valueOf(shopId));
        params.put("subOrderId", String.valueOf(subOrderId));
        params.put("refundAmount", String.valueOf(refundMoney));
        params.put("refundReason", refundReason);
        params.put("refundDesc", refundDesc);
        params.put("prodRefundAmount", prodRefundAmount);
        params.put("freightRefundAmount", refundFreightAmount);
        // The image list is nested as a JSON string here too, the same way as in editRefund.
        params.put("refundImage", GsonHelper.toJson(refundImage));
        params.put("signed", refundAmount);
        // backGoods true sends refundType "1" and false sends "2"; no other value is produced.
        if (backGoods) {
            params.put("refundType", "1");
        } else {
            params.put("refundType", "2");
        }
        submitRefund(params, callBack);
    }

    /**
     * 查看退款详情
     */
    public void getRefundDetail(String aid_refund, NetworkRequestCallBack<RefundDetailModel> callBack) {
        // Sends only an "aid" key. RefundActivity passes refundAid when it has one and aid
        // otherwise.
        RefundDetailParam detailParam = new RefundDetailParam();
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid_refund);
        detailParam.params = GsonHelper.toJson(params);
        requestWithCsrfToken(detailParam, callBack);
    }

    /**
     * Takes a prepared map and serialises whatever keys it holds, unchecked, into Refund0Param.
     * The static block registers that class with RefundAddModel as its reply type.
     */
    public final void submitRefund(Map<String, String> params, NetworkRequestCallBack<RefundAddModel> callBack) {
        Refund0Param refundParam = new Refund0Param();
        refundParam.params = GsonHelper.toJson(params);
        requestWithCsrfToken(refundParam, callBack);
    }

}
