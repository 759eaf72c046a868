// Stand-in for the maker's closed mini-program engine: signs automatic payment through the payment
// SDK. No payment service is rebuilt, so the signing ends cancelled.
package com.baidu.swan.apps.pay.autosign;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class RequestAutoSignApi {
    public static final int STATUS_CANCELLED = 2;

    /**
     * Answers callback with a bundle: "statusCode" and "message".
     */
    public static void requestAutoSign(Activity activity, String token, String chosenChannel, TypedCallback<Bundle> callback) {
        Bundle result = new Bundle();
        result.putInt("statusCode", STATUS_CANCELLED);
        result.putString("message", "cancelled");
        callback.onCallback(result);
    }
}
