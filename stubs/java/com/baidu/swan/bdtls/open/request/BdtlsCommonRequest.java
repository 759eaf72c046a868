// Stand-in for the engine's ordinary request over the secure transport (bdtls). Sealed requests go
// to the server's /bdtls?path=<the URL's path> (the server opens them and answers for that path);
// a downgraded session sends the plain request to its URL. A record the server no longer knows
// (ticket expired) is handshaken again once.
package com.baidu.swan.bdtls.open.request;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.bdtls.open.BdtlsConstants;
import com.baidu.swan.bdtls.open.BdtlsMessageHelper;
import com.baidu.swan.bdtls.open.BdtlsSessionController;
import com.baidu.swan.bdtls.open.callback.BdtlsResponseCallback;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BdtlsCommonRequest<T> extends BdtlsRequest {
    public static final String ALERT_UNKNOWN_TICKET = "unknown ticket";
    public BdtlsResponseCallback<T> callback;
    public boolean retried;

    public void execute(BdtlsRequestConfig config, BdtlsResponseCallback<T> callback) {
        this.config = config;
        this.callback = callback;
        BdtlsSessionController.getInstance().sendRequest(config.body, this);
    }

    @Override
    public void send(byte[] body) {
        long start = System.currentTimeMillis();
        if (!encrypted) {
            Request.Builder request = new Request.Builder().url(config.url).method(getMethod(),
                    body == null ? null : RequestBody.create(body, MediaType.parse(config.contentType)));
            config.headers.forEach(request::header);
            AbstractHttpManager.CLIENT.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFail(e, System.currentTimeMillis() - start);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    callback.onResponse(response, System.currentTimeMillis() - start);
                }
            });
            return;
        }
        String url = HttpUrl.get(BdtlsConstants.bdtlsUrl).newBuilder()
                .addQueryParameter("path", HttpUrl.get(config.url).encodedPath())
                .addQueryParameter("method", getMethod()).build().toString();
        HandRequest.post(url, body, config.headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e, System.currentTimeMillis() - start);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BdtlsModel.SessionParams session = BdtlsSessionController.getInstance().getSessionParams(getSessionKey());
                byte[] plain;
                try (Response r = response) {
                    plain = BdtlsMessageHelper.getInstance().decodeMessage(session, r.body().bytes());
                } catch (IOException e) {
                    if (ALERT_UNKNOWN_TICKET.equals(e.getMessage()) && !retried) {
                        // the server forgot the session: handshake again and resend once
                        retried = true;
                        session.setState(0);
                        BdtlsSessionController.getInstance().dispatchRequest(config.body, BdtlsCommonRequest.this);
                    } else {
                        callback.onFail(e, System.currentTimeMillis() - start);
                    }
                    return;
                }
                callback.onResponse(response.newBuilder()
                        .body(ResponseBody.create(plain, MediaType.parse(config.contentType))).build(),
                        System.currentTimeMillis() - start);
            }
        });
    }

    @Override
    public void onFailure(IOException e) {
        callback.onFail(e, 0);
    }
}
