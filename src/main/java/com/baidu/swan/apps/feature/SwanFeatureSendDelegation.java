/*
 * Delivers a feature result from the messenger Bundle to every collector that asked for it. The
 * "result" string is parsed into JSON, and a fresh SwanFeatureCollectors supplies the collector
 * list. matchesCollector decides which collectors receive onResult. finish() runs whether or not
 * any collector matched, even when the holder or list is null.
 */
package com.baidu.swan.apps.feature;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.component.ListHolder;
import com.baidu.swan.api.interfaces.ISwanFeatureCollector;
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.util.SwanAppJSONUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 特征收集回调代理类
 */
public class SwanFeatureSendDelegation extends SwanAppMessengerDelegation {
    @Override
    public void execCall(@NonNull Bundle paramsBundle) {
        // A missing "result" falls back to an empty string before it is parsed.
        String result = paramsBundle.getString("result", "");
        JSONObject modelResult = SwanAppJSONUtils.parseString(result);

        SwanFeatureCollectors collectors = new SwanFeatureCollectors();
        ListHolder<ISwanFeatureCollector> holder = collectors.collectorHolder;
        if (holder != null) {
            List<ISwanFeatureCollector> collectorList = holder.getList();
            if (collectorList != null) {
                for (ISwanFeatureCollector collector : collectorList) {
                    if (collector != null && matchesCollector(collector, modelResult)) {
                        collector.onResult(modelResult);
                        if (DEBUG) {
                            Log.d("SwanFeatureCollectorManager", "execCall: " + modelResult);
                        }
                    }
                }
            }
        }
        finish();
    }

    /**
     * A collector matches only when its consume params contain the result's "type" and the result
     * holds every key in its scheme params. For example, type "pageDuration" with scheme keys
     * ["appId","path"] needs both keys in the result. If either list is null, the collector does
     * not match.
     */
    public final boolean matchesCollector(
            @NonNull ISwanFeatureCollector collector, @NonNull JSONObject modelResult) {
        List<String> schemeList = collector.getSchemeParams();
        JSONObject consumeList = collector.getConsumeParams();
        if (schemeList == null || consumeList == null) {
            return false;
        }
        if (DEBUG) {
            Log.d("SwanFeatureCollectorManager", "checkCorrectCollector: collector "
                    + "schemeParams=" + schemeList
                    + ", consumeParams=" + consumeList);
        }
        if (!consumeList.has(modelResult.optString("type"))) {
            return false;
        }
        // An empty scheme list passes this loop, so only the type check decides the match.
        for (String key : schemeList) {
            if (!modelResult.has(key)) {
                return false;
            }
        }
        return true;
    }
}
