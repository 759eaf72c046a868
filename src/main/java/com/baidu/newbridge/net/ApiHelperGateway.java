package com.baidu.newbridge.net;

import android.text.TextUtils;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers sent with gateway requests and given to in-app web pages, so the gateway knows the
 * client and, once logged in, the user.
 */
public class ApiHelperGateway {

    public static Map<String, String> defaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("osType", "android");
        headers.put("appVersion", ApkUtils.getVersionName());
        String bduss = AccountUtils.getInstance().getBduss();
        if (!TextUtils.isEmpty(bduss)) {
            headers.put("bduss", bduss);
        }
        return headers;
    }

    /**
     * requestType 1 (gateway pages) posts form data, the others JSON.
     */
    public static Map<String, String> headers(int requestType) {
        return headersWithContentType(requestType == 1
                ? "application/x-www-form-urlencoded" : "application/json", requestType);
    }

    public static Map<String, String> headersWithContentType(String contentType, int requestType) {
        Map<String, String> headers = defaultHeaders();
        headers.put("Content-Type", contentType);
        return headers;
    }
}
