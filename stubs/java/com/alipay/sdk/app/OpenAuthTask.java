// Stand-in for the Alipay SDK (billing): f would open Alipay to sign a deduction agreement; here no
// agreement is signed, so the callback answers cancelled by the user with no response bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int CANCELLED = 6001;

    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle result);
    }

    public final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers on the main thread, as the SDK does after Alipay returns to scheme.
     */
    public void f(String scheme, BizType type, Map<String, String> bizParams, Callback callback, boolean showLoading) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CANCELLED, "用户取消", null));
    }
}
