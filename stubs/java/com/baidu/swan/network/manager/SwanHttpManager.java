// Stand-in for the maker's closed mini-program engine: its HTTP client, on OkHttp.
package com.baidu.swan.network.manager;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.network.config.SwanNetworkConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SwanHttpManager {
    private static final SwanHttpManager DEFAULT = new SwanHttpManager();
    public final OkHttpClient client = new OkHttpClient();

    public static SwanHttpManager getDefault() {
        return DEFAULT;
    }

    public static SwanHttpManager g() {
        return DEFAULT;
    }

    public RequestBuilder getRequest() {
        return new RequestBuilder(this, false);
    }

    public RequestBuilder postRequest() {
        return new RequestBuilder(this, true);
    }

    /**
     * GET config.url.
     */
    public void d(SwanNetworkConfig config) {
        config.body = null;
        request(config);
    }

    /**
     * POST config.body to config.url.
     */
    public void e(SwanNetworkConfig config) {
        if (config.body == null) {
            config.body = RequestBody.create(new byte[0], null);
        }
        request(config);
    }

    /**
     * POST when the config has a body, else GET.
     */
    public void request(SwanNetworkConfig config) {
        OkHttpClient.Builder builder = client.newBuilder()
                .followRedirects(config.followRedirects)
                .followSslRedirects(config.followSslRedirects);
        if (config.i) {
            builder.cookieJar(com.baidu.swan.apps.ioc.SwanAppRuntime.provideCookie().createCookieManager());
        }
        if (config.connectTimeout > 0) {
            builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (config.readTimeout > 0) {
            builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (config.writeTimeout > 0) {
            builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        }
        Request.Builder request = new Request.Builder().url(config.url);
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (config.body != null) {
            request.post(config.body);
        }
        execute(builder.build(), request.build(), config.responseCallback);
    }

    /**
     * Runs request on OkHttp's threads and hands the response to callback (which may be null).
     */
    static <T> void execute(OkHttpClient client, Request request, ResponseCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (callback != null) {
                        T result;
                        try {
                            result = callback.parseResponse(r, r.code());
                        } catch (Exception e) {
                            callback.onFail(e);
                            return;
                        }
                        callback.onSuccess(result, r.code());
                    }
                }
            }
        });
    }

    /**
     * Builds one GET or POST request.
     */
    public static class RequestBuilder {
        private final SwanHttpManager manager;
        private final boolean post;
        private String url;
        private RequestBody body;
        private CookieJar cookieJar;

        RequestBuilder(SwanHttpManager manager, boolean post) {
            this.manager = manager;
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * The cookies to send and keep.
         */
        public RequestBuilder cookieManager(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public HttpRequest build() {
            Request.Builder request = new Request.Builder().url(url);
            if (post) {
                request.post(body != null ? body : RequestBody.create(new byte[0], null));
            }
            OkHttpClient client = cookieJar == null ? manager.client : manager.client.newBuilder().cookieJar(cookieJar).build();
            return new HttpRequest(client, request.build());
        }
    }

    public static class HttpRequest {
        private final OkHttpClient client;
        private final Request request;

        HttpRequest(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        /**
         * Sends the request; callback (may be null) gets the response.
         */
        public void executeAsync(ResponseCallback<?> callback) {
            execute(client, request, callback);
        }
    }
}
