// Stand-in for the maker's closed mini-program engine: the permissions its media features need.
package com.baidu.swan.apps.util;

import android.Manifest;

public class SwanAppPermissionHelper {

    /**
     * Reading photos and videos: the per-type permissions from Android 13, the storage one before.
     */
    public static String[] getMediaPermissions() {
        return SwanAppAPIUtils.hasTiramisu()
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
