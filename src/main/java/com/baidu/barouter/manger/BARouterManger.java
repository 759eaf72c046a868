package com.baidu.barouter.manger;

/**
 * 路由总管理
 */
public class BARouterManger {

    /**
     * 是否开启
     */
    public static boolean enabled = false;

    /**
     * 是否开启
     *
     * @return boolean
     */
    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * 设置是否开启
     *
     * @param enabled 是否开启
     */
    public static void setEnabled(boolean enabled) {
        // Off until set to true; the flag is static and shared across the whole process.
        BARouterManger.enabled = enabled;
    }

}
