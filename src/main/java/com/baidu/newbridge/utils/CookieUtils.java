/*
 * Clears the BDUSS_BFESS login cookie in the WebView cookie store. It reads the cookies for the
 * gateway host, finds that name, and writes it back with an empty value. It then persists the
 * store: CookieSyncManager below Lollipop, flush from Lollipop on.
 */
package com.baidu.newbridge.utils;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.net.BridgeGatewayApi;

public class CookieUtils {

    /**
     * 清除BDUSS
     */
    public static void clearBdussCookie() {
        try {
            // Below Lollipop the legacy sync manager must exist before the store is used and
            // before sync is called further down.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(NewBridgeApplication.appContext);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = cookieManager.getCookie(BridgeGatewayApi.getB2bHost());
            // If no cookies are stored, getCookie yields null. The split then throws and the catch
            // below ends the method without clearing anything.
            String cookiesString[] = cookie.split(";");

            // 找到BDUSS_BFESS并将其值置空
            for (int i = 0; i < cookiesString.length; i++) {
                String cookieItems[] = cookiesString[i].split("=");
                // Only the text before the first '=' is taken as the name, so a value containing
                // '=' does not affect matching.
                String item = cookieItems[0];
                String itemKey = item.trim();

                if (StringUtil.equals(itemKey, "BDUSS_BFESS")) {
                    // The empty value overwrites the cookie on the parent domain. The lambda logs
                    // the Boolean success flag, and the break stops after the first match.
                    cookieManager.setCookie("https://.baidu.com",itemKey + "=; expires=Sun, 29 Aug 2032 07:39:14 GMT; path=/; is_httponly=1", value -> logCookieResult(value));
                    break;
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logCookieResult(Boolean value){
        LogUtil.debug(value.toString());
    }
}
