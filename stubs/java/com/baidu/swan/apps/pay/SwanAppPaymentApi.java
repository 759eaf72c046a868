// Stand-in for the maker's closed mini-program engine: its payment APIs. Each hands the page's order
// to the host's payment service (SwanAppRuntime.providePayment) and answers the page with the
// channel's outcome: status 0 paid, 1 processing, 2 cancelled, 3 not possible, 6 failed.
package com.baidu.swan.apps.pay;

import com.baidu.payment.callback.PayCallback;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apt.common.api.annotations.BindApi;

public class SwanAppPaymentApi extends SwanBaseApi {
    public SwanAppPaymentApi(ISwanApiContext apiContext) {
        super(apiContext);
    }

    @Override
    public String getModule() {
        return "Payment";
    }

    public PayCallback answer(String cb) {
        return (status, message) -> invokeCallback(cb, new SwanApiResult(status, message));
    }

    /**
     * WeChat pay; orderInfo is the order object (appid, partnerid, prepayid, packagealias, noncestr,
     * timestamp, sign).
     */
    @BindApi
    public SwanApiResult requestWeChatPayment(String params) {
        return handleCommonApi(params, true, true, true, (app, activity, json, cb) -> {
            SwanAppRuntime.providePayment().a(activity, json.optJSONObject("orderInfo"), answer(cb));
            return SwanApiResult.ok();
        });
    }

    /**
     * Alipay; orderInfo is the signed order string.
     */
    @BindApi
    public SwanApiResult requestAliPayment(String params) {
        return handleCommonApi(params, true, true, true, (app, activity, json, cb) -> {
            SwanAppRuntime.providePayment().d(activity, json.optString("orderInfo"), answer(cb));
            return SwanApiResult.ok();
        });
    }

    /**
     * Alipay's deduction agreement; signUrl is the gateway URL of the signing request. The answer
     * carries Alipay's response object.
     */
    @BindApi
    public SwanApiResult requestAliPaySign(String params) {
        return handleCommonApi(params, true, true, true, (app, activity, json, cb) -> {
            SwanAppRuntime.providePayment().e(activity, json.optString("signUrl"),
                    result -> invokeCallback(cb, new SwanApiResult(0, result)));
            return SwanApiResult.ok();
        });
    }

    /**
     * WeChat's auto-renew agreement (no answer comes back).
     */
    @BindApi
    public SwanApiResult signWechatAutoRenew(String params) {
        return handleCommonApi(params, true, true, false, (app, activity, json, cb) -> {
            SwanAppRuntime.providePayment().signWechatAutoRenew(activity, json.optString("appId"),
                    json.optString("signParams"));
            return SwanApiResult.ok();
        });
    }
}
