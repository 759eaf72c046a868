/*
 * Sends one tracking event as an HTTP GET. Its query string carries the page id, event key,
 * timestamp, fixed environment and OS markers, encrypted user id, device model, OS and app
 * versions, device id and, when given, the custom map as URL-encoded JSON. The query is appended
 * to the tracking URL, and the request gets the gateway default headers plus a userId cookie for
 * logged-in users. Results and failures are only logged.
 */
package com.baidu.newbridge.utils.tracking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 打点上报请求
 */
public class TrackingApi {
    /**
     * 记录事件
     *
     * @param pageId
     * @param eventKey
     */
    public static void trackEvent(String pageId, String eventKey) {
        sendTrackEvent(pageId, eventKey, null);
    }

    /**
     * 记录事件，可附带自定义参数
     *
     * @param pageId
     * @param eventKey
     * @param self
     */
    public static void sendTrackEvent(String pageId, String eventKey, Map<Object, Object> self) {
        long time = System.currentTimeMillis();
        // This is a HashMap, so parameter order in the query follows its hashing rather than
        // insertion order.
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("pageId", encodeValue(pageId));
        mapParams.put("eventKey", encodeValue(eventKey));
        mapParams.put("time", Long.toString(time));
        mapParams.put("env", "NATIVE");
        mapParams.put("tenantId", AccountUtils.getInstance().getEncryUid2());
        mapParams.put("deviceType", "1");
        mapParams.put("sourceId", "passport");
        mapParams.put("osType", "1");
        mapParams.put("model", encodeValue(Build.MODEL));
        mapParams.put("osVersion", Build.VERSION.RELEASE);
        mapParams.put("version", String.valueOf(MobileUtil.getVersionName()));
        mapParams.put("udid", MobileUtil.getDeviceId());
        if (self != null && self.size() > 0) {
            // HTML escaping is off so characters such as < > & = stay literal in the JSON before
            // URL encoding.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonSelf = gson.toJson(self);
            if (!TextUtils.isEmpty(jsonSelf)) {
                try {
                    // self, pageId, eventKey and model are URL-encoded; buildQueryString appends values as is.
                    mapParams.put("self", URLEncoder.encode(jsonSelf, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the self parameter is left out and the event is still
                    // sent.
                    e.printStackTrace();
                }
            }
            LogUtil.logWithTag("trace", "pageId=" + pageId + "  eventKey=" + eventKey + "  self=" + jsonSelf);
        } else {
            LogUtil.logWithTag("trace", "pageId=" + pageId + "  eventKey=" + eventKey);
        }
        String param = buildQueryString(mapParams);
        String url = getTrackUrl() + param;
        // 发送请求
        BridgeRequest requester = new BridgeRequest(null, url);
        requester.stopRequest();
        requester.setMethod(HttpRequester.Method.GET);
        requester.setResultType(new TypeToken<UniApiResultGateway>() {
        }.getType());
        requester.addHeaders(ApiHelperGateway.defaultHeaders());
        //如果用户登录了，就带上userId cookie
        try {
            String uid = AccountUtils.getInstance().getEncryUid2();
            if (!TextUtils.isEmpty(uid)) {
                // The cookie is scoped to getHost(), the same host as getTrackUrl(), and is only
                // sent when the encrypted uid is non-empty. Errors while building it are printed
                // and the request continues without it.
                List<Cookie> cookies = new ArrayList<Cookie>() {
                };
                Cookie.Builder builder = new Cookie.Builder();
                builder.name("userId");
                builder.value(uid);
                builder.domain(getHost());
                cookies.add(builder.build());
                requester.setCookies(cookies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requester.setCallback(new BaseRequester.RequestCallback() {
            @Override
            public void onFail(String error) {
                Log.e("sdk-trace", error);
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Log.e("sdk-trace", result.toString());
                }
            }

        });

        // 启动请求
        requester.start();
    }


    /**
     * Joins entries as key=value& and drops the final '&'; for example, {pageId=home,
     * eventKey=click} gives pageId=home&eventKey=click in map order. Values are appended as given,
     * so a null becomes the text null. An empty map throws, because lastIndexOf returns -1.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.deleteCharAt(sb.lastIndexOf("&"));
        return sb.toString();
    }

    /**
     * Returns null for null input so callers can store it directly, and falls back to the raw
     * value if UTF-8 encoding is rejected.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String getHost() {
        return "analytics.example";
    }

    public static String getTrackUrl() {
        // Ends in '?' so sendTrackEvent can append the query string directly.
        return "https://analytics.example/s.gif?";
    }
}
