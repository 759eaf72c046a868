/*
 * Opens the payment cashier and reports the outcome as an integer code to an OnPayListener.
 * payWithOrder is the entry point when payment parameters may still be missing: it fetches them
 * for the order first. Both of its paths end in startPay. startPay copies the model into a Bundle
 * along with account and device values, builds a Cashier and passes each result code through to
 * the listener, then shows a matching toast. When payWithOrder has to fetch parameters, the
 * Context must be a BaseFragActivity, because it is cast to show and dismiss the loading dialog.
 */
package com.baidu.newbridge.utils.pay;

import android.content.Context;
import android.os.Bundle;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.utils.app.SystemManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.trade.confirm.model.SubmitOrderModel;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.payment.WechatSignAutoRenewImp;
import com.baidu.poly.Cashier;
import com.baidu.poly.wallet.paychannel.ChannelPay;

import org.json.JSONObject;

/**
 * 支付管理
 */
public class PayManger {

    /**
     * 使用支付参数调起收银台支付
     */
    public void startPay(Context context, PayInfoModel model, final OnPayListener listener) {
        // A missing model is reported at once as failure code 1, and the cashier is never opened.
        if (model == null) {
            if (listener != null) {
                listener.onPayResult(1);
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tpOrderId", model.getTpOrderId());
        bundle.putString("dealId", model.getDealId());
        bundle.putString("rsaSign", model.getRsaSign());
        bundle.putString("totalAmount", String.valueOf(model.getTotalAmount()));
        bundle.putString("dealTitle", model.getDealTitle());
        bundle.putString("appKey", model.getAppKey());
        bundle.putString("signFieldsRange", String.valueOf(model.getSignFieldsRange()));
        bundle.putString("mobile", model.getMobile());
        bundle.putString("tpuid", model.getTpuid());
        bundle.putString("cashierBizInfo", model.getCashierBizInfo());
        bundle.putString("bizInfo", model.getBizInfo());
        bundle.putString("nativeAppId", "bdaicaigou");
        bundle.putString("bduss", AccountUtils.getInstance().getBduss());
        // If reading the device id throws, the error is only printed and payment goes on without a
        // "cuid" entry.
        try {
            bundle.putString("cuid", DeviceId.getCUID(SystemManager.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Cashier is built with the application context, while pay receives the caller's
        // context.
        Cashier mCashier = new Cashier.Builder()
                .context(NewBridgeApplication.appContext)
                .env(1)
                .debug(APP.isDebug())
                .build();
        mCashier.pay(context,
                bundle, new ChannelPay(),
                null, WechatSignAutoRenewImp.getInstance(),
                null, new Cashier.PayResultListener() {
                    @Override
                    public void onResult(int code, String msg, JSONObject extra) {
                        // Without a listener the callback returns early, so no toast is shown
                        // either.
                        if (listener == null) {
                            return;
                        }
                        // The code is passed on unchanged. 0 shows the success toast, 2 the cancel
                        // toast, and any other value, such as 1, the failure toast.
                        listener.onPayResult(code);
                        if (code == 0) {
                            ToastUtil.showToast("付款成功");
                        } else if (code == 2) {
                            ToastUtil.showToast("付款取消");
                        } else {
                            ToastUtil.showToast("付款失败");
                        }
                    }
                });
    }

    /**
     * 通过订单调起支付，支付参数为空时先请求支付参数
     */
    public void payWithOrder(final Context context, PayInfoModel model, String orderId, String payId, final OnPayListener listener) {
        // When there is no model, a loading dialog is shown and the payment parameters are
        // requested for this orderId and payId. Each callback closes the dialog again.
        if (model == null) {
            ((BaseFragActivity) context).showLoading(null);
            new OrderRequest(context).getPayParams(orderId, payId, new NetworkRequestCallBack<SubmitOrderModel>() {
                @Override
                public void onFailure(String error) {
                    ((BaseFragActivity) context).dismissAlertDialog();
                    // The dialog is closed before this check, so it goes away even when no
                    // listener was given.
                    if (listener == null) {
                        return;
                    }
                    listener.onPayResult(1);
                }

                @Override
                public void onSuccess(SubmitOrderModel result) {
                    if (result != null) {
                        // The payInfo inside the result may itself be null; startPay then reports
                        // code 1.
                        startPay(context, result.getPayInfo(), listener);
                    } else {
                        if (listener != null) {
                            listener.onPayResult(1);
                        }
                    }
                    ((BaseFragActivity) context).dismissAlertDialog();
                }
            });
        } else {
            // A model that is already present skips the request and the loading dialog.
            startPay(context, model, listener);
        }
    }


}
