// Stand-in for the maker's closed mini-program engine: a feature collector a host registers. It
// names the launch parameters it wants (scheme params), the result types it consumes, and takes
// the results sent back to it.
package com.baidu.swan.api.interfaces;

import java.util.List;

import org.json.JSONObject;

public interface ISwanFeatureCollector {
    /**
     * Keys (dotted for nesting) read from the launch scheme's "_baiduboxapp" JSON.
     */
    List<String> getSchemeParamKeys();

    /**
     * Keys a result must carry to reach this collector.
     */
    List<String> getSchemeParams();

    /**
     * The result types this collector consumes, as keys.
     */
    JSONObject getConsumeParams();

    void onResult(JSONObject result);
}
