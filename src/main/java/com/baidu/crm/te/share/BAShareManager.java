/*
 * Holds the default share icon, set to the WeChat session drawable when the class is loaded.
 */
package com.baidu.crm.te.share;

import java.util.LinkedHashMap;

/**
 * 分享管理类
 */

public class BAShareManager {

    public static int defaultIcon;

    static {
        new LinkedHashMap<>();
        defaultIcon = R.drawable.bashare_icon_share_wx_session;
    }

    public static int getDefaultIcon() {
        return defaultIcon;
    }

}
