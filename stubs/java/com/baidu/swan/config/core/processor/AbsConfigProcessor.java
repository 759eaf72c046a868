// Stand-in for the maker's closed config service: the base of what stores one node of a config
// answer ({"errno": 0, "data": {...}}).
package com.baidu.swan.config.core.processor;

import org.json.JSONObject;

public abstract class AbsConfigProcessor {

    public abstract void process(JSONObject data);

    /** The node's data; null when the node reports an error or has none. */
    public JSONObject getData(JSONObject node) {
        return node == null || node.optInt("errno", -1) != 0 ? null : node.optJSONObject("data");
    }
}
