// Stand-in for the maker's closed package service: its HTTP client. A callback of the secure
// transport's kind sends the request over it (bdtls); any other sends it plain (okhttp).
package com.baidu.swan.pms.network;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.bdtls.impl.open.BdtlsResponseCallbackWrapper;
import com.baidu.swan.bdtls.open.BdtlsManager;
import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PMSHttpClient {

    /** POSTs json to url (params go to the query). */
    public static void postJson(String url, Map<String, String> headers, Map<String, String> params,
            JSONObject json, ResponseCallback<String> callback) {
        send(withParams(url, params), "POST", headers, (json == null ? "{}" : json.toString()).getBytes(StandardCharsets.UTF_8), callback);
    }

    /** GETs url with params in its query. */
    public static void get(String url, Map<String, String> headers, Map<String, String> params,
            ResponseCallback<String> callback) {
        send(withParams(url, params), "GET", headers, null, callback);
    }

    static String withParams(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            params.forEach(builder::addQueryParameter);
        }
        return builder.build().toString();
    }

    static void send(String url, String method, Map<String, String> headers, byte[] body, ResponseCallback<String> callback) {
        if (callback instanceof BdtlsResponseCallbackWrapper) {
            BdtlsRequestConfig config = new BdtlsRequestConfig(url, method, body);
            if (headers != null) {
                config.headers.putAll(headers);
            }
            BdtlsManager.getInstance().request(config, callback);
            return;
        }
        Request.Builder request = new Request.Builder().url(url)
                .method(method, body == null ? null : RequestBody.create(body, MediaType.parse("application/json")));
        if (headers != null) {
            headers.forEach(request::header);
        }
        AbstractHttpManager.CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String answer;
                try (Response r = response) {
                    answer = callback.parseResponse(r, r.code());
                } catch (Exception e) {
                    callback.onFail(e);
                    return;
                }
                callback.onSuccess(answer, response.code());
            }
        });
    }
}
