package com.baidu.newbridge.utils.function;

/**
 * Build flags. This is a release build for online use: every flag is off.
 */
public class APP {

    public static final boolean DEBUG = false;

    public static final boolean DEV_MODE = false;

    public static final boolean TEST_MODE = false;

    public static final boolean PRE_ONLINE = false;

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isDevMode() {
        return DEV_MODE;
    }

    public static boolean isTestMode() {
        return TEST_MODE;
    }

    /**
     * Pre-online builds mark web traffic with a "Flow-Flag/preonline" user agent.
     */
    public static boolean isPreOnline() {
        return PRE_ONLINE;
    }
}
