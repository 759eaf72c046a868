// Stand-in for the engine's handshake request of the secure transport (bdtls): posts the client
// hello record (form field "data", base64) to the server's /bdtls and hands back the raw answer.
package com.baidu.swan.bdtls.open.request;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.bdtls.open.BdtlsConstants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HandRequest {

    public interface HandshakeRequestCallback {
        /** isSuccess: an HTTP 200 came back; serverByte: its body. */
        void onResult(boolean isSuccess, byte[] serverByte);
    }

    public void send(byte[] base64Bytes, HandshakeRequestCallback callback) {
        post(BdtlsConstants.bdtlsUrl, base64Bytes, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    callback.onResult(r.code() == 200, r.body().bytes());
                }
            }
        });
    }

    /** Posts a base64 record as the form field "data", with the given headers. */
    public static void post(String url, byte[] base64Bytes, java.util.Map<String, String> headers, Callback callback) {
        Request.Builder request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("data", new String(base64Bytes, StandardCharsets.US_ASCII)).build());
        if (headers != null) {
            headers.forEach(request::header);
        }
        AbstractHttpManager.CLIENT.newCall(request.build()).enqueue(callback);
    }
}
