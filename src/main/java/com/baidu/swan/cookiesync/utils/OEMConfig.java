/*
 * Holds static sets of OEM host package names and of cookie names. syncCookieNames (BAIDUID,
 * BDUSS, H_WISE_SIDS) drives RealOpenCookieSyncImpl.appendOemCookies, which adds each missing name
 * to a cookie list. oemPackages and oemWhitelistPackages list the same four host names, one of
 * them supplied by OEMConstants.oemBrowserKey.
 */
package com.baidu.swan.cookiesync.utils;

import com.baidu.swan.cookieadapter.utils.OEMConstants;
import com.facebook.common.internal.Sets;

import java.util.HashSet;

public class OEMConfig {

    /**
     * OEM 宿主名称
     */
    public static HashSet<String> oemPackages = Sets.newHashSet(
            "swandemo",
            OEMConstants.oemBrowserKey,
            "vivobrowser",
            "mibrowser");

    /**
     * 所有需要同步到小程序使用的 Cookie 名称
     */
    public static HashSet<String> syncCookieNames = Sets.newHashSet(
            "BAIDUID",
            "BDUSS",
            "H_WISE_SIDS");

    /**
     * OEM 宿主名称列表
     */
    public static HashSet<String> oemWhitelistPackages = Sets.newHashSet(
            "swandemo",
            "vivobrowser",
            "mibrowser",
            OEMConstants.oemBrowserKey);

    static {
        Sets.newHashSet(
                "BAIDUCUID",
                "BROWSER_W_SIDS");
    }
}
