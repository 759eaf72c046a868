/*
 * Decides whether a URL's host is baidu.com or one of its subdomains. isUrlTrusted chains the
 * steps: it rejects empty input, gets the host with extractHost, then matches it with
 * isTrustedHost, logging a warning at each rejection. The class keeps no state and all its methods
 * are static.
 */
package com.baidu.newbridge.security;

import android.text.TextUtils;
import android.util.Log;

/**
 * H5 WebView中 @JavascriptInterface 调用的域名安全校验工具。
 *
 * <p>只有百度域名下的页面才被视为可信。</p>
 */
public class BaiduDomainGuard {

    private static final String TAG = "BaiduDomainGuard";

    /**
     * 判断 URL 是否属于百度域名。
     *
     * @param url 完整 URL 字符串
     * @return true 表示可信任（百度域名），false 表示应拦截该调用
     */
    public static boolean isUrlTrusted(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "Blocked: URL is null or empty");
            return false;
        }

        String host = extractHost(url);
        if (TextUtils.isEmpty(host)) {
            Log.w(TAG, "Blocked: could not extract host from url: " + url);
            return false;
        }

        boolean trusted = isTrustedHost(host);
        if (!trusted) {
            Log.w(TAG, "Blocked @JavascriptInterface call from untrusted domain: " + host);
        }
        return trusted;
    }

    /**
     * 从 URL 中提取 host 部分，直接解析字符串。
     *
     * @param url 完整 URL
     * @return 小写的 host 部分；解析失败返回 null
     */
    public static String extractHost(String url) {
        // Any runtime failure while parsing is logged and turned into null, which isUrlTrusted
        // treats as untrusted.
        try {
            // 去掉协议头（http:// 或 https://）
            String withoutScheme = url;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                int schemeEnd = url.indexOf("://");
                withoutScheme = url.substring(schemeEnd + 3);
                // 去掉 userinfo（如 user:pass@host），避免用其中内容冒充 host
                int authorityEnd = withoutScheme.length();
                for (char c : new char[]{'/', '?', '#', '\\'}) {
                    int idx = withoutScheme.indexOf(c);
                    if (idx != -1 && idx < authorityEnd) {
                        authorityEnd = idx;
                    }
                }
                int at = withoutScheme.lastIndexOf('@', authorityEnd - 1);
                if (at != -1) {
                    withoutScheme = withoutScheme.substring(at + 1);
                }
            }
            // 截取到第一个 '/' '?' '#' '\' ':' 之前的部分作为 host
            // ':' 用于去掉端口号
            int end = -1;
            char[] delimiters = {'/', '?', '#', '\\', ':'};
            for (char c : delimiters) {
                int idx = withoutScheme.indexOf(c);
                if (idx != -1 && (end == -1 || idx < end)) {
                    end = idx;
                }
            }
            String host = end == -1 ? withoutScheme : withoutScheme.substring(0, end);
            return host.toLowerCase();
        } catch (Exception e) {
            Log.e(TAG, "Failed to extract host from url: " + url, e);
            return null;
        }
    }

    /**
     * 判断 host 是否为百度可信域名。
     * 注意 "evil-baidu.com" 满足 endsWith("baidu.com")，
     * 所以只放行主域名 "baidu.com" 及以 ".baidu.com" 为后缀的子域。
     */
    public static boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The comparison is case-sensitive, so callers pass an already lowercased host such as the
        // one extractHost returns; baidu.com.cn fails both tests.
        return "baidu.com".equals(host) || host.endsWith(".baidu.com");
    }
}
