/*
 * Parses the remote follow-guide configuration JSON into a plain holder with the account id, a
 * status, a display interval and two optional blocklists. Parsing stops at the first missing
 * piece, so a returned object may carry only default values.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百家号引导组件配置数据(从远端配置中解析)
 */
public class BaijiahaoGuideConfigData {
    // 百家号id
    public String bjhId;

    // 百家号状态,为 1 时弹出引导
    public int bjhStatus;

    // 两次弹出引导之间的间隔天数,最少 3 天
    public int interval;

    // 场景值屏蔽
    public ArrayList<String> sceneBlocklist;

    // 小程序页面屏蔽
    public ArrayList<String> pathBlocklist;

    /**
     * Never returns null. A null json or a missing component_config gives a null bjhId; an absent
     * bjh_id gives an empty one. In those cases the status stays 0, the interval stays 0 and both
     * lists stay null.
     */
    @NonNull
    public static BaijiahaoGuideConfigData parseFromJson(JSONObject json) {
        final BaijiahaoGuideConfigData ret = new BaijiahaoGuideConfigData();
        if (json == null) {
            return ret;
        }
        JSONObject componentConfig = json.optJSONObject("component_config");
        if (componentConfig == null) {
            return ret;
        }

        ret.bjhId = componentConfig.optString("bjh_id");
        if (TextUtils.isEmpty(ret.bjhId)) {
            return ret;
        }

        ret.bjhStatus = componentConfig.optInt("bjh_status");
        // Enforces the three-day minimum. A configured 1, or a missing value that optInt reads as
        // 0, both become 3, while 7 stays 7.
        ret.interval = Math.max(componentConfig.optInt("interval"), 3);
        JSONObject blocklist = componentConfig.optJSONObject("blocklist");
        if (blocklist == null) {
            return ret;
        }

        //解析屏蔽场景表
        JSONArray scene = blocklist.optJSONArray("scene");
        //解析屏蔽页面路径表
        JSONArray path = blocklist.optJSONArray("path");

        // An empty or absent array leaves the list null rather than empty, so callers must
        // null-check before contains(). optString converts each element to its string form.
        if (scene != null && scene.length() > 0) {
            ret.sceneBlocklist = new ArrayList<>();
            for (int i = 0; i < scene.length(); i++) {
                String item = scene.optString(i);
                ret.sceneBlocklist.add(item);
            }
        }

        if (path != null && path.length() > 0) {
            ret.pathBlocklist = new ArrayList<>();
            for (int i = 0; i < path.length(); i++) {
                String item = path.optString(i);
                ret.pathBlocklist.add(item);
            }
        }

        return ret;
    }
}
