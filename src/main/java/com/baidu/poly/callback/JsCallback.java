/*
 * Callback that receives named events and the result of a wallet payment.
 */
package com.baidu.poly.callback;

import com.baidu.poly.wallet.WalletPayResult;

import java.util.Map;

public interface JsCallback {

    void onEvent(String info, String eventKey);

    void onPayResult(String message, WalletPayResult result, Map<String, String> errorCode);

}
