/*
 * Contract for a payment channel, covering preparation and availability checks, several pay entry
 * points that report through a PayCallback, WeChat auto-renew signing, Alipay authorisation, state
 * restore from a Bundle and channel selection.
 */
package com.baidu.payment.ioc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;

import org.json.JSONObject;

public interface IPayment {
    void preparePayment(Context context, JSONObject extra);

    boolean isPaymentAvailable(Context context);

    String getChannelName(Context context);

    void payByToken(Activity activity, String token, PayCallback payCallback);

    void payByOrderNo(Activity activity, String orderNo, PayCallback payCallback);

    void payWithWallet(Activity activity, JSONObject args, PayCallback payCallback);

    void payWithQuick(Activity activity, JSONObject args, PayCallback payCallback);

    void payWithParams(Activity activity, JSONObject args, PayCallback payCallback);

    void payWithCard(Activity activity, JSONObject args, PayCallback payCallback);

    /**
     * This is the only pay entry that takes a plain Context instead of an Activity.
     */
    void payWithContext(Context context, JSONObject args, PayCallback payCallback);

    void signWechatAutoRenew(Activity activity, String args, String serverType);

    /**
     * Unlike the pay methods, this one returns its result through a generic Callback carrying a
     * JSONObject instead of a PayCallback.
     */
    void aLiAuth(Activity activity, final String url, final Callback<JSONObject> callback);

    void restoreState(Bundle bundle);

    void setChannel(String channel);
}
