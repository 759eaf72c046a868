// Stand-in for the maker's closed SDK (commonkit httprequester): the Volley request behind an
// HttpRequester. Parses the answer off the main thread and reports it to the requester's Callback.
package com.baidu.commonkit.httprequester.internal;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.commonkit.httprequester.pub.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class BasicRequest extends Request<Object> {

    private static final String TAG = "HttpRequester";

    public final HttpRequester requester;
    public int statusCode;
    public Map<String, String> responseHeaders = Collections.emptyMap();
    public String text;

    public BasicRequest(final HttpRequester requester) {
        super(requester.method == HttpRequester.Method.POST ? Method.POST : Method.GET, escape(requester.url),
                error -> {
                    requester.onFinished();
                    int code = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                    Map<String, String> headers = error.networkResponse == null
                            ? Collections.<String, String>emptyMap() : error.networkResponse.headers;
                    if (requester.isDebug()) {
                        Log.d(TAG, "failed " + code + " " + requester.url, error);
                    }
                    if (requester.callback != null) {
                        requester.callback.a(code, headers);
                    }
                });
        this.requester = requester;
        setShouldCache(requester.shouldCache);
        // One try with a 15 s timeout: a POST such as an order submit must not be sent twice.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        if (requester.tag != null) {
            setTag(requester.tag);
        }
    }

    /**
     * The URL as a phone's HTTP stack sends it: characters a URL may not hold (non-ASCII text,
     * spaces, quotes, braces, a "%" that starts no escape) percent-encoded as UTF-8; what is
     * already encoded stays.
     */
    public static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean escapes = c == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0 || c == '%' && !escapes) {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    /**
     * The URL this request was sent to.
     */
    public String B() {
        return getUrl();
    }

    @Override
    public Map<String, String> getHeaders() {
        return requester.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return requester.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return requester.getBody();
    }

    @Override
    public Priority getPriority() {
        return requester.priority;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        statusCode = response.statusCode;
        if (response.headers != null) {
            responseHeaders = response.headers;
        }
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        Object result = requester.responseType == null ? text
                : GsonHelper.fromJsonType(text, requester.responseType);
        return Response.success(result, null);
    }

    @Override
    protected void deliverResponse(Object result) {
        requester.onFinished();
        if (requester.isDebug()) {
            Log.d(TAG, requester.method + " " + requester.url + " -> " + statusCode + " " + text);
        }
        if (requester.callback != null) {
            requester.callback.b(statusCode, responseHeaders, result, text);
        }
    }
}
