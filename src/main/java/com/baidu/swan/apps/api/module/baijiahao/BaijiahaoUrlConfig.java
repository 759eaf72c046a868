/*
 * Builds the three component endpoint addresses by prefixing fixed paths with URLConfig.a, which
 * each call reads again.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import com.baidu.swan.apps.config.URLConfig;

/**
 * 百家号引导组件接口地址
 */
public class BaijiahaoUrlConfig {

    public static String getReceiveUrl() {
        return String.format("%s/ma/component/followbaijiahao/receive", URLConfig.a);
    }

    public static String getConfigUrl() {
        return String.format("%s/ma/component/getconfig", URLConfig.a);
    }

    public static String getDetailUrl() {
        return String.format("%s/ma/component/followbaijiahao/detail", URLConfig.a);
    }

}
