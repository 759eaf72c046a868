/*
 * Re-exports PACKAGE_NAME as the host key that both adapter factories register under.
 */
package com.baidu.swan.cookieadapter.utils;

public class OEMConstants {
    public static final String oemBrowserKey = HeytapUtil.PACKAGE_NAME;
}
