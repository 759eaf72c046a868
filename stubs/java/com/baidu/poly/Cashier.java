// Stand-in for the maker's closed payment SDK (poly cashier): no money moves here, so every
// payment ends unpaid, reported as cancelled by the user (code 2). Tests may set result.
package com.baidu.poly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.payment.WechatSignAutoRenewImp;
import com.baidu.poly.wallet.paychannel.ChannelPay;

import org.json.JSONObject;

public class Cashier {
    /**
     * Result code of every payment: 0 paid, 1 failed, 2 cancelled.
     */
    public static int result = 2;
    public Context context;
    public int env;
    public boolean debug;

    public interface PayResultListener {
        void onResult(int code, String msg, JSONObject extra);
    }

    /**
     * The cashier answers on the main thread, as after the user closes its panel. The two
     * untyped arguments are optional channels this stand-in has none of.
     */
    public void pay(Context context, Bundle order, ChannelPay channelPay, Object aliPay,
                    WechatSignAutoRenewImp autoRenew, Object walletPay, PayResultListener listener) {
        final int code = result;
        final String msg = code == 0 ? "支付成功" : code == 2 ? "取消支付" : "支付失败";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("tpOrderId", order == null ? null : order.getString("tpOrderId"));
                } catch (Exception ignored) {
                }
                listener.onResult(code, msg, extra);
            }
        });
    }

    public static class Builder {
        public Cashier cashier = new Cashier();

        public Builder context(Context context) {
            cashier.context = context;
            return this;
        }

        public Builder env(int env) {
            cashier.env = env;
            return this;
        }

        public Builder debug(boolean debug) {
            cashier.debug = debug;
            return this;
        }

        public Cashier build() {
            return cashier;
        }
    }
}
