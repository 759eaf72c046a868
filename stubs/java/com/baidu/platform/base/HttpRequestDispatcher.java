// Stand-in for the maker's closed map SDK: sends search requests and hands their answers to the
// request's callback.
package com.baidu.platform.base;

import android.text.TextUtils;

import com.baidu.mapapi.http.HttpClient;

import org.json.JSONObject;

public class HttpRequestDispatcher {
    /**
     * Set for requests whose answers go to the callback unparsed.
     */
    public boolean rawResponse;
    /**
     * The flag the request was sent with; the callback gets it back with the answer.
     */
    public int responseFlag;

    public static boolean isRawResponse(HttpRequestDispatcher dispatcher, String response) {
        return dispatcher.rawResponse || TextUtils.isEmpty(response);
    }

    /**
     * The "result" object of an answer, or "" when the answer has none or is no JSON.
     */
    public static String parseResponse(HttpRequestDispatcher dispatcher, String response) {
        try {
            JSONObject result = new JSONObject(response).optJSONObject("result");
            return result == null ? "" : result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getResponseFlag(HttpRequestDispatcher dispatcher) {
        return dispatcher.responseFlag;
    }

    public static void handleSuccess(HttpRequestDispatcher dispatcher, String result, RequestCallback callback,
                                     Object userData, int flag, HttpClient.ProtoResultCallback source) {
        if (callback != null) {
            callback.onSuccess(result, userData, flag);
        }
    }

    public static void handleFailure(HttpRequestDispatcher dispatcher, HttpClient.HttpStateError error,
                                     RequestCallback callback, Object userData) {
        if (callback != null) {
            callback.onFailed(error, userData);
        }
    }
}
