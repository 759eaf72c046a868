/*
 * Runs an Alipay payment for an order string on a background task and reports the outcome as a
 * status code. createOrderBundle stores the order under "order_info", and k() reads it back and
 * runs payV2 on an executor task named "aliPay". The result map goes back in a Message to a
 * Handler. The Handler maps resultStatus through mapResultCode, writes "status_code" plus the
 * map's text under "params", then calls finishDelegate.
 */
package com.baidu.newbridge.application.swan.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.Map;

public class AliPayDelegation extends ActivityDelegation {
    public static final boolean DEBUG = SwanAppLibConfig.a;

    public static void finishDelegate(AliPayDelegation delegation) {
        delegation.g();
    }

    public static Bundle createOrderBundle(String orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("order_info", orderInfo);
        return bundle;
    }

    @Override
    public void i() {
        super.i();
        e(null);
    }

    @Override
    public boolean k() {
        // Empty input stops here. k() returns false on both paths, so the payment outcome is
        // written later by the Handler and never comes from this return value.
        if (b.isEmpty()) {
            if (DEBUG) {
                Log.d("BaiFuBaoPayDelegation", "onExec params is null.");
            }
            return false;
        }
        if (DEBUG) {
            Log.d("BaiFuBaoPayDelegation", "PAYMENT onExec");
        }
        // A Handler built without a Looper binds to the Looper of the thread that runs k(), so
        // handleMessage runs there and not on the pay thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 6 stays the code if the map is missing, has no resultStatus or holds a
                // non-number, because the exception is only printed.
                int swanResultCode = 6;
                try {
                    //获取支付宝result_code
                    Map<String, String> resultCodeMap = (Map<String, String>) msg.obj;
                    int alipayResultCode = Integer.valueOf(resultCodeMap.get(("resultStatus")).toString());
                    //支付宝result_code和swan通用result_code进行映射
                    swanResultCode = convertResultStatus(alipayResultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.putInt("status_code", swanResultCode);
                c.putString("params", msg.obj.toString());
                finishDelegate(AliPayDelegation.this);
            }
        };
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // When d() is false the task ends without sending a message, so no status is
                // written and finishDelegate is not called.
                if (!d()) {
                    return;
                }
                // 构造PayTask 对象
                PayTask alipay = new PayTask(c());
                String orderInfo = b.getString("order_info");
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        SwanAppExecutorUtils.k(payRunnable, "aliPay");
        return false;

    }

    public static int convertResultStatus(int alipayCode) {
        return mapResultCode(alipayCode);
    }

    /**
     * Example: 9000 gives 0, 8000 gives 1 and 6001 gives 2. Any other code, such as 4000, falls
     * through and keeps 6.
     */
    public static int mapResultCode(int resultCode) {
        int mapCode = 6;
        switch (resultCode) {
            case 9000:
             mapCode = 0;
                break;
            case 6001:
                mapCode = 2;
                break;
            case 8000:
                mapCode = 1;
                break;
        }
        return mapCode;
    }
}
