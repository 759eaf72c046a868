// Stand-in for the maker's closed mini-program engine: where a mini-program's files live and the
// scheme paths its pages use for them.
package com.baidu.swan.apps.storage;

import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;

public class StorageUtil {
    public static final String TMP_SCHEME = "swanfile://tmp/";

    /**
     * The mini-program's temporary directory (made when missing), null without an app id.
     */
    public static String getTempDirPath(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        File dir = new File(AppRuntime.a().getCacheDir(), "swan/" + appId + "/tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The page's path of a file in the app's temporary directory; null for any other file.
     */
    public static String pathToScheme(String path, String appId) {
        String tmp = getTempDirPath(appId);
        if (path == null || tmp == null || !path.startsWith(tmp + "/")) {
            return null;
        }
        return TMP_SCHEME + path.substring(tmp.length() + 1);
    }
}
