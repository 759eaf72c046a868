// Stand-in for the engine's callback adapter of the secure transport (bdtls): hands a (decrypted)
// response to the caller's plain or timed callback.
package com.baidu.swan.bdtls.open.callback;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.callback.StatResponseCallback;

import okhttp3.Response;

public class BdtlsResponseCallback<T> {
    public final ResponseCallback<T> callback;
    public final StatResponseCallback<T> statCallback;
    public boolean statEnabled;

    public BdtlsResponseCallback(ResponseCallback<T> callback, StatResponseCallback<T> statCallback) {
        this.callback = callback;
        this.statCallback = statCallback;
    }

    public void setStatEnabled(boolean statEnabled) {
        this.statEnabled = statEnabled;
    }

    public void onResponse(Response response, long costMillis) {
        try (Response r = response) {
            if (statEnabled) {
                statCallback.onSuccess(statCallback.parseResponse(r, r.code(), costMillis), r.code(), costMillis);
            } else {
                callback.onSuccess(callback.parseResponse(r, r.code()), r.code());
            }
        } catch (Exception e) {
            onFail(e, costMillis);
        }
    }

    public void onFail(Exception e, long costMillis) {
        if (statEnabled) {
            statCallback.onFail(e, costMillis);
        } else {
            callback.onFail(e);
        }
    }
}
