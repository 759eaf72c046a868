/*
 * Real-name verification queries, each answering through a TypedCallback: verify status as a
 * Boolean, real name as a String, verify code as an Integer and user info as a JSONObject. The
 * first two also take a Context.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

import org.json.JSONObject;

public interface ISwanRealNameVerify {

    void queryVerifyStatus(Context context, TypedCallback<Boolean> callback);

    void queryRealName(Context context, TypedCallback<String> callback);

    void queryVerifyCode(TypedCallback<Integer> callback);

    void queryUserInfo(TypedCallback<JSONObject> callback);
}
