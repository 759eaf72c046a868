// Stand-in for the maker's closed mini-program engine: reads the signed-in user's open data for the
// authorization dialogs.
package com.baidu.swan.apps.setting.oauth;

import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

public class SwanAppAuthDialogUtils {

    /**
     * The user's nick name and portrait URL from the open data, or null when there is no name.
     */
    public static Pair<String, String> getUserNameAndPortrait(JSONObject openDataInfo) {
        if (openDataInfo == null) {
            return null;
        }
        JSONObject user = openDataInfo.optJSONObject("userinfo");
        if (user == null) {
            user = openDataInfo;
        }
        String name = user.optString("nickname");
        return TextUtils.isEmpty(name) ? null : Pair.create(name, user.optString("headimgurl"));
    }
}
