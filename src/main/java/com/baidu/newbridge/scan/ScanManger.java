/*
 * Sets up and opens the scanner screen through the router under the name "BA_SCAN".
 * registerScanner registers the QR_CODE overlay view and the scan module. startScan opens the
 * scanner for any given scan type and expects no result back. startQrScan asks for a QR scan with
 * a callback and passes the decoded text to the listener.
 */
package com.baidu.newbridge.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.scan.BAScan;
import com.baidu.newbridge.scan.normal.ScanQrCodeView;

public class ScanManger {

    /**
     * 注册scan Module
     */
    public static void registerScanner() {
        BAScan.registerOverlay("QR_CODE", ScanQrCodeView.class);
        BAScan.registerModule();
    }

    public static void startScan(Context context, String scanType) {
        BARouterModel model = new BARouterModel("BA_SCAN");
        model.addParams("INTENT_HIDE_BOTTOM_BTN", true);
        model.addParams("INTENT_SCAN_TYPE", scanType);
        BARouter.open(context, model);
    }

    public static void startQrScan(Context context, OnScanResultListener listener) {
        BARouterModel model = new BARouterModel("BA_SCAN");
        model.addParams("INTENT_CALLBACK_RESULT", true);
        model.addParams("INTENT_HIDE_BOTTOM_BTN", true);
        model.addParams("INTENT_SCAN_TYPE", "QR_CODE");
        BARouter.openWithCallback(context, model, new ResultCallback() {

            @Override
            public void onResult(int i, Intent intent) {
                // The listener is called only when the result is RESULT_OK, an intent is present
                // and the result text is not empty; a cancelled or empty scan is dropped without
                // any call.
                if (i == Activity.RESULT_OK && intent != null && listener != null) {
                    String result = intent.getStringExtra("INTENT_RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }

}
