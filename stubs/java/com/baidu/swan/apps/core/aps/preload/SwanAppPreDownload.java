// Stand-in for the maker's closed mini-program engine: fetches a mini-program's package before it
// is opened. The stand-in has no package server: a package on the device (PMSDB) is ready at once,
// any other is unavailable.
package com.baidu.swan.apps.core.aps.preload;

import com.baidu.swan.pms.database.PMSDB;

public class SwanAppPreDownload {

    public interface DownloadCallback {
        void onFailed(int error);

        void onSuccess();

        void onUnavailable();
    }

    /**
     * path and from (the scene's code) say which page will open and why; they change nothing here.
     */
    public static void preDownload(String appKey, String path, String from, DownloadCallback callback) {
        if (PMSDB.getInstance().queryAppInfo(appKey) != null) {
            callback.onSuccess();
        } else {
            callback.onUnavailable();
        }
    }
}
