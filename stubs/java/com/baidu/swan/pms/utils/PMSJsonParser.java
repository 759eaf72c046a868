// Stand-in for the maker's closed package service: reads a package description of its answers
// ({"bundle_id", "version_code", "version_name", "size", "md5", "download_url"}).
package com.baidu.swan.pms.utils;

import com.baidu.swan.pms.model.PMSPackage;

import org.json.JSONObject;

public class PMSJsonParser {

    /** Fills pkg from json; null when there is no json. */
    public static <T extends PMSPackage> T parsePackage(JSONObject json, T pkg) {
        if (json == null || pkg == null) {
            return null;
        }
        pkg.bundleId = json.optString("bundle_id", null);
        pkg.versionCode = json.optLong("version_code");
        pkg.versionName = json.optString("version_name");
        pkg.size = json.optLong("size");
        pkg.md5 = json.optString("md5", null);
        pkg.downloadUrl = json.optString("download_url", null);
        return pkg;
    }
}
