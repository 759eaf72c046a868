/*
 * Handles scanned passport QR-login codes. canHandle relies on SapiUtils to recognise the schema,
 * and handle starts the passport SDK's QR login flow, logging when it ends.
 */
package com.baidu.newbridge.scan.normal.handler;

import android.content.Context;
import android.util.Log;

import com.baidu.crm.scan.handler.ScanBase;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;

public class ScanLogin extends ScanBase {

    @Override
    public boolean canHandle(String url) {
        return SapiUtils.isQrLoginSchema(url);
    }

    @Override
    public void handle(String url, Context context) {
        // Only a code whose parsed lp parameter is "pc" starts the flow; any other value, or none,
        // ends the scan with no action.
        if ("pc".equals(SapiUtils.parseQrLoginSchema(url).get("lp"))) {
            PassportSDK.getInstance().loadQrLogin(new QrLoginCallback() {
                @Override
                public void onFinish(QrLoginResult qrLoginResult) {
                    // The callback only logs. A change of login state is reported, but no cached
                    // data is refreshed here.
                    if (qrLoginResult.loginStatusChange) {
                        Log.i("ScanLogin", "登录态发生了变更，产品线需要刷新自己缓存信息");
                    }
                    Log.i("ScanLogin", "扫码授权登录结束");
                }

                @Override
                public void onLocalLogin(WebAuthResult webAuthResult) {
                }
            }, url);
        }
    }
}
