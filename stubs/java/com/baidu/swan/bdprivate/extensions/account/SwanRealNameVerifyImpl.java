// Stand-in for the maker's closed mini-program engine: the engine's default real name verify for
// hosts that give none; it offers nothing (no-op answers).
package com.baidu.swan.bdprivate.extensions.account;

import android.content.Context;
import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import org.json.JSONObject;

public class SwanRealNameVerifyImpl implements ISwanRealNameVerify {
    @Override
    public void queryVerifyStatus(Context context, TypedCallback<Boolean> callback) {
        callback.onCallback(false);
    }

    @Override
    public void queryRealName(Context context, TypedCallback<String> callback) {
        callback.onCallback(null);
    }

    @Override
    public void queryVerifyCode(TypedCallback<Integer> callback) {
        callback.onCallback(null);
    }

    @Override
    public void queryUserInfo(TypedCallback<JSONObject> callback) {
        callback.onCallback(null);
    }
}
