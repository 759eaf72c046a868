// Stand-in for the maker's closed SDK (commonkit httprequester): one HTTP request, sent for real
// through Volley (RequestManager's queue). Holds URL, method, headers, cookie and a raw, form or JSON
// body; the response text is parsed with Gson into responseType and handed to the Callback.
package com.baidu.commonkit.httprequester.pub;

import android.os.SystemClock;

import com.android.volley.Request;
import com.baidu.commonkit.httprequester.internal.BasicRequest;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.commonkit.httprequester.internal.HttpTagModel;
import com.baidu.commonkit.httprequester.internal.RequestManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester {

    public enum Method {
        GET, POST
    }

    /**
     * The stand-in keeps no response cache; IgnoreCache, the only policy callers use, always goes
     * to the network.
     */
    public enum CachePolicy {
        IgnoreCache
    }

    public interface Callback {
        /**
         * No usable HTTP answer: statusCode is the HTTP status of a non-2xx reply, or 0 when no
         * reply came (no connection, timeout).
         */
        void a(int statusCode, Map<String, String> headers);

        /**
         * A 2xx reply. result is the body parsed into the response type (null when it does not
         * parse; the text itself when no type is set); params[0] is the body text.
         */
        void b(int statusCode, Map<String, String> headers, Object result, String... params);
    }

    public static final String FORM = "application/x-www-form-urlencoded";

    public String url;
    public Method method = Method.GET;
    public Map<String, String> headers = new HashMap<>();
    public Map<String, Object> params;
    public String body;
    public String contentType;
    public String cookie;
    public Type responseType;
    public Request.Priority priority = Request.Priority.NORMAL;
    public boolean shouldCache = true;
    public CachePolicy cachePolicy = CachePolicy.IgnoreCache;
    public long cacheTime;
    public HttpTagModel tagModel;
    /**
     * Volley tag of the sent request; RequestManager.onActivityDestroy cancels by it.
     */
    public Object tag;
    public Callback callback;
    public BasicRequest request;
    public long startTime;
    public long requestTime;

    public HttpRequester(String url) {
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>();
        addHeaders(headers);
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Sent as the Cookie header, verbatim.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setTagModel(HttpTagModel tagModel) {
        this.tagModel = tagModel;
    }

    /**
     * Content type of the body; null means form encoding.
     */
    public String j() {
        return contentType;
    }

    public String getBodyContentType() {
        String type = j();
        return type == null || type.isEmpty() ? FORM : type;
    }

    /**
     * A set body is sent as it is. Otherwise a POST sends params, form-encoded or as a JSON
     * object depending on the content type. GET sends no body.
     */
    public byte[] getBody() {
        if (body != null) {
            return body.getBytes(StandardCharsets.UTF_8);
        }
        if (params == null || method == Method.GET) {
            return null;
        }
        if (getBodyContentType().startsWith(FORM)) {
            return encodeForm(params).getBytes(StandardCharsets.UTF_8);
        }
        return GsonHelper.toJson(params).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Strings go as they are, other values as JSON text (whole numbers without ".0").
     */
    public static String encodeForm(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            Object value = entry.getValue();
            String text = value instanceof String ? (String) value : GsonHelper.toJson(value);
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(text, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Headers as sent. Content-Type entries are left out: the body sets its own.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null
                    && !"Content-Type".equalsIgnoreCase(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        if (cookie != null && !cookie.isEmpty()) {
            map.put("Cookie", cookie);
        }
        return map;
    }

    public boolean isDebug() {
        return tagModel != null && tagModel.isDebug();
    }

    /**
     * Sends the request; the callback runs on the main thread.
     */
    public void send() {
        request = new BasicRequest(this);
        startTime = SystemClock.elapsedRealtime();
        RequestManager.getInstance().add(request);
    }

    /**
     * A cancelled request calls back nothing.
     */
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Milliseconds from send to the answer; 0 until it has come.
     */
    public long getRequestTime() {
        return requestTime;
    }

    public void onFinished() {
        requestTime = SystemClock.elapsedRealtime() - startTime;
    }
}
