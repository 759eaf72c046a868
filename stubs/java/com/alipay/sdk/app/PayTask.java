// Stand-in for the Alipay SDK (billing): payV2 would open Alipay to pay the signed order; here no
// money moves, so every payment answers cancelled by the user (unpaid) unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Switch for tests: when true every payment answers paid. Default false (unpaid).
     */
    public static boolean paid = false;
    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the SDK (call it off the main thread); answers resultStatus 9000 paid or 6001
     * cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", paid ? "9000" : "6001");
        answer.put("memo", paid ? "" : "用户取消");
        return answer;
    }
}
