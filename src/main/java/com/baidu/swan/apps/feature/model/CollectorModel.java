/*
 * Builds a JSON payload from chosen fields of the launch scheme's "_baiduboxapp" query parameter
 * and sends it to another process. updateModel gets the keys from the collector and extracts them
 * through parseSchemeParams. It keeps the result only when both that extract and the collector's
 * consume params are non-empty, and then tags it with source "swan". sendModel adds the given type
 * and posts the string form over the message channel, so it sends nothing until an updateModel
 * call has succeeded.
 */
package com.baidu.swan.apps.feature.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.api.interfaces.ISwanFeatureCollector;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.feature.SwanFeatureSendDelegation;
import com.baidu.swan.apps.process.messaging.channel.SwanAppMessageChannel;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppJSONUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Model of collector, including parameters to be sent.
 */
public class CollectorModel {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    public final ISwanFeatureCollector collector;
    public JSONObject modelParams;
    /**
     * Set by updateModel; true only when both the scheme extract and the consume params had at
     * least one entry.
     */
    public boolean valid;

    public CollectorModel(@NonNull ISwanFeatureCollector collector) {
        this.collector = collector;
    }

    /**
     * Send current model parameters through the messaging channel.
     *
     * @param source source type of the record
     */
    public void sendModel(String source) {
        JSONObject sendModel = modelParams;

        if (sendModel != null) {
            SwanAppJSONUtils.setValue(sendModel, "type", source);

            Bundle bundle = new Bundle();
            bundle.putString("result", sendModel.toString());
            // The serialized payload is carried under the "result" key, with
            // SwanFeatureSendDelegation named as the handling class.
            SwanAppMessageChannel.sendMessage(bundle, SwanFeatureSendDelegation.class, null);
        }
    }

    /**
     * Parse swan app scheme params and get specified sub-params.
     *
     * @param keys    selected keys, split with "." to go deep
     * @return sub-params extracted
     */
    @Nullable
    public final JSONObject parseSchemeParams(List<String> keys) {
        JSONObject finalParams = null;
        String schemeUrl = Swan.get().getApp().getInfo().getLaunchScheme();
        // An empty key list or a missing launch scheme yields null, which updateModel counts as
        // invalid.
        if (!keys.isEmpty() && !TextUtils.isEmpty(schemeUrl)) {
            Uri uri = Uri.parse(schemeUrl);
            String baiduParam = uri.getQueryParameter("_baiduboxapp");

            if (!TextUtils.isEmpty(baiduParam)) {
                JSONObject launchParamsJson = SwanAppJSONUtils.parseString(baiduParam);
                JSONObject sourceWithBtf = new JSONObject();

                for (String key : keys) {
                    // For key "ext.page", the walk reads "ext" as an object, then stores the value
                    // of its "page" field in the result under the full key "ext.page".
                    String[] paths = key.split("\\.");
                    JSONObject sourceLocate = launchParamsJson;
                    for (int i = 0; i < paths.length; i++) {
                        Object value = sourceLocate.opt(paths[i]);
                        if (value == null) {
                            // A single missing segment in any key discards the whole extract,
                            // including keys already collected.
                            return null;
                        }
                        if (i == paths.length - 1) {
                            SwanAppJSONUtils.setValue(sourceWithBtf, key, value);
                        } else if (value instanceof JSONObject) {
                            sourceLocate = (JSONObject) value;
                        } else {
                            // An intermediate segment that is not a JSON object also aborts the
                            // extraction.
                            return null;
                        }
                    }
                }

                finalParams = sourceWithBtf;
            }
        }

        return finalParams;
    }

    /**
     * Update current model parameters.
     */
    public void updateModel() {
        JSONObject schemeParams = parseSchemeParams(collector.getSchemeParamKeys());
        JSONObject consumeParams = collector.getConsumeParams();

        // consumeParams only decides validity here; its contents are never merged into the model.
        valid = schemeParams != null && schemeParams.length() > 0
                && consumeParams != null && consumeParams.length() > 0;

        modelParams = valid ? schemeParams : null;

        if (modelParams != null) {
            // The source tag is added after the validity check, so it cannot make an empty extract
            // look valid.
            SwanAppJSONUtils.setValue(modelParams, "source", "swan");
        }

        if (DEBUG) {
            Log.d("SwanFeatureCollectorManager", String.format("updateModel: schemeParams=%s, consumeParams=%s",
                    schemeParams, consumeParams));
        }
    }
}
