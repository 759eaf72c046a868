/*
 * Implements the ISwanAppPayment hooks with the WeChat and Alipay SDKs. A WeChat payment builds a
 * PayReq from the order JSON and sends it through an IWXAPI registered with that request's appId.
 * Alipay payment runs AliPayDelegation through DelegateUtils.b and passes its "status_code" and
 * "params" to the PayCallback. Alipay agreement signing uses OpenAuthTask and returns the parsed
 * sign response as JSON. WeChat auto-renew signing sends a business webview request. The class is
 * annotated @Service and @Singleton, and SwanAppPayment_Factory holds the shared instance.
 */
package com.baidu.newbridge.application.swan.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alipay.sdk.app.OpenAuthTask;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;
import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;
import com.baidu.swan.apps.pay.SwanAppPayLaunchMsg;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Service
@Singleton
public class SwanAppPayment implements ISwanAppPayment {
    public static final String TAG = "SwanAppPayment";
    public static final boolean DEBUG = SwanAppLibConfig.a;

    /**
     * Each field uses optString, so a missing key gives an empty string instead of an exception.
     * packageValue is read from the key "packagealias", not "package".
     */
    public static PayReq buildPayReq(JSONObject param) {
        PayReq req = new PayReq();
        req.appId = param.optString("appid");
        req.partnerId = param.optString("partnerid");
        req.prepayId = param.optString("prepayid");
        req.packageValue = param.optString("packagealias");
        req.nonceStr = param.optString("noncestr");
        req.timeStamp = param.optString("timestamp");
        req.sign = param.optString("sign");
        return req;
    }

    @Override
    public void a(Context context, JSONObject param, PayCallback callback) {
        // The API is created with a null appId. The id comes from the order through registerApp on
        // the next line.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq req = SwanAppPayment.buildPayReq(param);
        api.registerApp(req.appId);
        // When WeChat is absent the callback gets 3 with "wx_not_installed" and a toast asks for
        // another payment method.
        if (!api.isWXAppInstalled()) {
            callback.a(3, "wx_not_installed");
            ToastUtil.m("您没有安装微信，请选择其他支付方式");
            return;
        }
        boolean res;
        // If SwanApp.M() is null the method returns without calling the callback at all.
        if (null == SwanApp.M()) {
            return;
        }
        // sendReq only says whether the request reached WeChat. The callback is stored in
        // SwanAppPayLaunchMsg.f().d either way, and a failed launch also reports 6 with
        // "wx_start_failed".
        res = api.sendReq(req);
        SwanAppPayLaunchMsg.f().d = callback;
        if (!res) { // 微信支付唤起失败
            callback.a(6, "wx_start_failed");
        }
    }

    @Override
    public void f(Context context, JSONObject param, PayCallback callback) {
    }

    @Override
    public boolean b(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        boolean isWXInstalled = api.isWXAppInstalled();
        if (!isWXInstalled) {
            ToastUtil.m("您没有安装微信，请选择其他支付方式");
            return false;
        }
        return true;
    }

    @Override
    public void c(Activity activity, String sign, PayCallback callback) {

    }

    @Override
    public void g(Context context, JSONObject param, PayCallback callback) {
    }

    @Override
    public void d(Activity activity, String sign, PayCallback callback) {
        // The sign string becomes the "order_info" bundle for AliPayDelegation, run through
        // MainProcessDelegateActivity. statusCode is the value mapped there (9000 becomes 0), and
        // params is the text of the raw Alipay result map.
        DelegateUtils.b(Swan.I().e(), MainProcessDelegateActivity.class, AliPayDelegation.class,
                AliPayDelegation.createOrderBundle(sign),
                new DelegateListener() {
                    @Override
                    public void a(DelegateResult result) {
                        int statusCode = result.d.getInt("status_code");
                        String params = result.d.getString("params");
                        if (DEBUG) {
                            Log.d(TAG, "baiduPay result: " + statusCode + " params: " + params);
                        }
                        callback.a(statusCode, params);
                    }
                });
    }

    @Override
    public void e(Activity activity, String sign, Callback<JSONObject> callback) {
        OpenAuthTask authTask = new OpenAuthTask(activity);
        Map<String, String> bizParams = new HashMap<>();
        // Strips the Alipay gateway URL prefix so only the query string stays. For example, the
        // prefix followed by "a=1&b=2" becomes "a=1&b=2".
        bizParams.put("sign_params", sign.replace("https://" + "openapi.alipay.com" + "/gateway.do?", ""));
        authTask.f("com_baidu_poly_cashier_for_ali_pay_result_activity", OpenAuthTask.BizType.Deduct,
                bizParams, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String memo, Bundle b) {
                        if (callback != null) {
                            JSONObject jsonObject = new JSONObject();
                            // onSuccess fires whatever resultCode is. With a null bundle, or a
                            // response that fails to parse, it gets an empty JSONObject because
                            // JSONException is only printed.
                            if (b != null) {
                                try {
                                    String result = (String) b.get("alipay_user_agreement_page_sign_response");
                                    jsonObject = new JSONObject(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onSuccess(jsonObject);
                        }
                    }
                }, false);
    }

    @Override
    public void signWechatAutoRenew(Activity activity, String appId, String signParams) {
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        // The signing id goes in queryInfo under "pre_entrustweb_id". The API is created from
        // AppRuntime.a() rather than the activity, and the boolean from sendReq is not checked.
        req.businessType = 12;
        HashMap<String,String> queryMap = new HashMap<>();
        queryMap.put("pre_entrustweb_id", signParams);
        req.queryInfo = queryMap;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(AppRuntime.a(), null);
        iwxapi.registerApp(appId);
        iwxapi.sendReq(req);
    }
}
