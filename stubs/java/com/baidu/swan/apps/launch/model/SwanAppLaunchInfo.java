// Stand-in for the maker's closed mini-program engine: what a mini-program was launched with,
// read from its URL scheme://swan/<app key>/<page path>?query&_baiduboxapp={"from":...}.
package com.baidu.swan.apps.launch.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.swan.apps.aps.SwanAppApsUtils;
import com.baidu.swan.pms.model.PMSAppInfo;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * SELF: the concrete info type of the engine's builders (unused by the stand-in).
 */
public class SwanAppLaunchInfo<SELF> {
    public final String scheme;
    public final String appKey;
    public final String page;
    public final String from;
    /**
     * The launch JSON ("_baiduboxapp"), empty when none.
     */
    public final JSONObject launch;
    /**
     * The title and theme colour (ARGB) the mini-program's manifest gives; the stand-in loads no
     * manifest, so the title is the app key and the colour white.
     */
    public String appTitle;
    public long themeColor = 0xFFFFFFFFL;

    public SwanAppLaunchInfo(String url) {
        scheme = url;
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        appKey = segments.isEmpty() ? "" : segments.get(0);
        page = segments.size() < 2 ? "" : TextUtils.join("/", segments.subList(1, segments.size()));
        String launch = uri.isHierarchical() ? uri.getQueryParameter("_baiduboxapp") : null;
        JSONObject launchJson = new JSONObject();
        if (!TextUtils.isEmpty(launch)) {
            try {
                launchJson = new JSONObject(launch);
            } catch (JSONException ignored) {
                // no launch JSON
            }
        }
        this.launch = launchJson;
        from = launchJson.optString("from");
        appTitle = appKey;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public long getThemeColor() {
        return themeColor;
    }

    public String getAppKey() {
        return appKey;
    }

    public String h0() {
        return appKey;
    }

    public String getAppId() {
        return appKey;
    }

    public String getPage() {
        return page;
    }

    public String getLaunchScheme() {
        return scheme;
    }

    public String getLaunchFrom() {
        return from;
    }

    public String u0() {
        return from;
    }

    public String getLaunchScene() {
        return from;
    }

    /**
     * What the package service knows of the package; null when it was not asked.
     */
    public PMSAppInfo appInfo;

    public PMSAppInfo getAppInfo() {
        return appInfo;
    }

    public PMSAppInfo getPmsAppInfo() {
        return appInfo;
    }

    /**
     * 1 when a launch of this mini-program from its own preview should close the preview.
     */
    public int deduplicateSwitch;

    public int getDeduplicateSwitch() {
        return deduplicateSwitch;
    }

    /**
     * The build launched: 0 release, 1 development ("_dev" key), 2 trial ("_trial" key).
     */
    public int getPkgType() {
        return SwanAppApsUtils.isReleaseAppId(appKey) ? 0 : appKey.endsWith("_dev") ? 1 : 2;
    }

    /**
     * Where the launch came from (the launch JSON's "from").
     */
    public String getSource() {
        return from;
    }

    /**
     * The launch JSON's entries, each as a string (objects as their JSON text).
     */
    public Bundle getExtras() {
        Bundle extras = new Bundle();
        for (Iterator<String> keys = launch.keys(); keys.hasNext(); ) {
            String key = keys.next();
            extras.putString(key, String.valueOf(launch.opt(key)));
        }
        return extras;
    }
}
