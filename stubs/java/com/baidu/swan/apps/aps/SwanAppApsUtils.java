// Stand-in for the maker's closed mini-program engine: app keys. A key with a "_dev" or "_trial"
// suffix names a development or trial build of the app whose release key is the key without it.
package com.baidu.swan.apps.aps;

public class SwanAppApsUtils {
    public static final String[] DEBUG_SUFFIXES = {"_dev", "_trial"};

    public static boolean isDebugAppKey(String appKey) {
        return !getOriginAppKey(appKey).equals(appKey);
    }

    /**
     * The release key: appKey without its build suffix ("" for null).
     */
    public static String getOriginAppKey(String appKey) {
        if (appKey == null) {
            return "";
        }
        for (String suffix : DEBUG_SUFFIXES) {
            if (appKey.endsWith(suffix)) {
                return appKey.substring(0, appKey.length() - suffix.length());
            }
        }
        return appKey;
    }

    /**
     * The app key of a mini-program id; the stand-in names mini-programs by key, so it is the id.
     */
    public static String getAppKey(String appId) {
        return appId;
    }

    public static String getBaseAppId(String appKey) {
        return getOriginAppKey(appKey);
    }

    public static boolean isReleaseAppId(String appKey) {
        return !isDebugAppKey(appKey);
    }
}
