/*
 * Reads the installed app's version name from the package manager, reaching it through
 * SystemManager's context.
 */
package com.baidu.crm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.crm.utils.app.SystemManager;

public class ApkUtils {

    /**
     * The installed app's versionName, or "" when the package can't be read.
     */
    public static String getVersionName() {
        Context context = SystemManager.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so that case gives the same empty
            // string as a failed lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
