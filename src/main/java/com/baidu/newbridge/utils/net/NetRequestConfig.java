/*
 * Holds per-request options read by AppRequest while it builds and delivers a request. Defaults
 * are raw JSON body, cache enabled, loading shown, NORMAL priority and timeout 0; the params and
 * cookies maps stay null until the first add call.
 */
package com.baidu.newbridge.utils.net;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class NetRequestConfig {

    /**
     * When true, non-gateway requests send the JSON as the body; when false, the JSON fields
     * become params.
     */
    public boolean rawBody = true;

    public boolean cacheEnabled = true;

    public boolean showLoading = true;

    public String contentType;

    public Request.Priority priority = Request.Priority.NORMAL;

    /**
     * Minimum time in milliseconds before success is delivered; 0 delivers as soon as the reply
     * arrives.
     */
    public int timeout;

    /**
     * Appended to the URL as a query string and, when non-empty, used instead of the request
     * object's own fields.
     */
    public Map<String, String> params;

    public Map<String, String> cookies;

    public void addCookie(String key, String value) {
        if (cookies == null) {
            cookies = new HashMap<>();
        }
        cookies.put(key, value);
    }

    public void addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Each pair is prefixed with ";", so {k:v} gives ";k=v", ready to append to an existing cookie
     * string; no cookies gives null.
     */
    public String getCookieString() {
        if (null == cookies || cookies.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            sb.append(";");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    public int getTimeout() {
        return timeout;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isRawBody() {
        return rawBody;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

}
