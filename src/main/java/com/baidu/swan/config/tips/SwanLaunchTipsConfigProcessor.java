/*
 * Turns a launch-tips response into a map from tip number to message and passes it, with its
 * version, to the manager singleton for storage. A response is dropped when it has no data, no
 * positive version or no tips array.
 */
package com.baidu.swan.config.tips;

import com.baidu.swan.config.core.processor.AbsConfigProcessor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * swan processor to process launch tips response data
 */
public class SwanLaunchTipsConfigProcessor extends AbsConfigProcessor {

    @Override
    public void process(JSONObject data) {
        JSONObject tipsData = getData(data);
        if (tipsData == null) {
            return;
        }

        // optInt yields 0 when version is missing or not numeric, so such responses stop at the
        // check below.
        int version = tipsData.optInt("version");

        if (version <= 0) {
            return;
        }
        JSONArray tips = tipsData.optJSONArray("tips");
        if (tips == null) {
            return;
        }

        HashMap<String, String> tipsMap = new HashMap<>(tips.length());
        for (int i = 0; i < tips.length(); i++) {
            JSONObject jsonObject = tips.optJSONObject(i);
            // A repeated tipno keeps the message of its last entry in the array.
            tipsMap.put(jsonObject.optString("tipno"),
                    jsonObject.optString("tipmsg"));
        }
        SwanLaunchTipsManager.getInstance().saveTips(tipsMap, version);
    }
}
