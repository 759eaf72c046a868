// Stand-in for the maker's closed mini-program engine: the payments the host app makes for a
// mini-program.
package com.baidu.swan.apps.ioc.interfaces;

import android.app.Activity;
import android.content.Context;

import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;

import org.json.JSONObject;

public interface ISwanAppPayment {
    /**
     * WeChat pay of the order in param.
     */
    void a(Context context, JSONObject param, PayCallback callback);

    /**
     * Whether WeChat pay is possible.
     */
    boolean b(Context context);

    void c(Activity activity, String sign, PayCallback callback);

    /**
     * Alipay of the signed order.
     */
    void d(Activity activity, String sign, PayCallback callback);

    /**
     * Alipay deduction-agreement signing.
     */
    void e(Activity activity, String sign, Callback<JSONObject> callback);

    void f(Context context, JSONObject param, PayCallback callback);

    void g(Context context, JSONObject param, PayCallback callback);

    void signWechatAutoRenew(Activity activity, String appId, String signParams);
}
