/*
 * Handles server requests and local storage for the follow guide: fetching the per-app component
 * config, fetching account details, posting follow actions, and keeping the config under a key
 * tied to the app key. The updater callback starts the chain: after authorization it fetches the
 * config, stores it, and hands the current fragment to
 * BaijiahaoGuideViewHelper.authorizeAndShowGuide. That method reads the config back through
 * loadGuideConfig. Every request uses BaijiahaoResponseCallback, which parses the body as JSON and
 * forwards to a CallbackFromServer.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.network.NetworkDef;
import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.statistic.SwanAppStatsUtils;
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.network.config.SwanNetworkConfig;
import com.baidu.swan.network.manager.SwanHttpManager;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 百家号服务端管理类
 */
public class BaijiahaoManager {

    /**
     * Runs as a HybridUbcFlow callback. It returns at once when SwanAppStatsUtils.d() is 2;
     * otherwise it runs the scope authorization and continues only if OAuthUtils.k accepts the
     * result.
     */
    public static class BaijiahaoGuideConfigDataUpdater implements TypedCallback<HybridUbcFlow> {
        @Override
        public void onCallback(HybridUbcFlow flow) {
            if (SwanAppStatsUtils.d() == 2) {
                return;
            }

            Swan.I().E().l0().h(Swan.I().e(), "scope_guide_baijiahao", new TypedCallback<TaskResult<Authorize.Result>>() {
                @Override
                public void onCallback(TaskResult<Authorize.Result> authorizeResultTaskResult) {
                    if (!OAuthUtils.k(authorizeResultTaskResult)) {
                        return;
                    }
                    BaijiahaoManager.fetchGuideConfig(new CallbackFromServer() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response == null) {
                                return;
                            }

                            final int errNo = response.optInt("errno");
                            if (errNo != 0) {
                                return;
                            }

                            JSONObject data = response.optJSONObject("data");
                            if (data == null) {
                                return;
                            }

                            // Only a data object from a response with errno 0 is stored, whole,
                            // and it is parsed again on every load. Saving comes first because
                            // authorizeAndShowGuide reads the config only from storage.
                            BaijiahaoManager.saveConfig(data);

                            // Only the fragment that SwanAppController.U().a() returns now is
                            // offered the guide; if it is null, the chain ends after the save.
                            final SwanAppFragment fragment = SwanAppController.U().a();
                            if (fragment != null) {
                                BaijiahaoGuideViewHelper.authorizeAndShowGuide(fragment);
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });

        }
    }

    public static void saveConfig(final JSONObject config) {
        storeConfig(config);
    }

    /**
     * One key per app key, so each app keeps its own config. storeConfig and loadGuideConfig both
     * build the key here; changing it makes previously stored configs unreadable.
     */
    public static String getConfigKey() {
        return "sp_baijiahao_guide_config_data_" + Swan.I().E().a0().h0();
    }

    /**
     * Builds the JSON body for postFollowAction with app_key, bjh_id and op_type, each added
     * through SwanAppJSONUtils.m.
     */
    public static String buildRequestBody(String bjhId, String opType) {
        JSONObject body = new JSONObject();
        SwanAppJSONUtils.m(body, "app_key", Swan.I().E().a0().h0());
        SwanAppJSONUtils.m(body, "bjh_id", bjhId);
        SwanAppJSONUtils.m(body, "op_type", opType);
        return body.toString();
    }

    /**
     * Adapts the HTTP callback to CallbackFromServer. With a null callback, results are dropped;
     * statusCode is not checked, so any parsed body reaches onSuccess.
     */
    public static class BaijiahaoResponseCallback extends ResponseCallback<JSONObject> {
        public final CallbackFromServer callback;

        public BaijiahaoResponseCallback(CallbackFromServer callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response, int statusCode) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        /**
         * Returns null for an absent body or an empty string, which onSuccess passes on for
         * callers to handle. A body that is not JSON throws from the JSONObject constructor.
         */
        @Override
        public JSONObject parseResponse(Response response, int statusCode) throws Exception {

            JSONObject responseJSON = null;
            if (response != null && response.body() != null) {
                final String responseStr = response.body().string();
                if (TextUtils.isEmpty(responseStr)) {
                    return null;
                }

                responseJSON = new JSONObject(responseStr);
            }

            return responseJSON;
        }

        @Override
        public void onFail(Exception e) {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Sends a request without a body to the address from BaijiahaoUrlConfig.getConfigUrl, passed
     * through SwanAppRuntime.q().j. SwanAppUrlUtils.b appends app_key and component_name as
     * parameters.
     */
    public static void fetchGuideConfig(final CallbackFromServer callback) {
        BaijiahaoResponseCallback responseCallback = new BaijiahaoResponseCallback(callback);

        String url = SwanAppRuntime.q().j(BaijiahaoUrlConfig.getConfigUrl());
        HashMap<String, String> params = new HashMap<>();
        params.put("app_key", Swan.I().E().a0().h0());
        params.put("component_name", "baijiahao_guide");
        url = SwanAppUrlUtils.b(url, params);
        SwanNetworkConfig config = new SwanNetworkConfig(url, responseCallback);
        config.i = true;
        SwanHttpManager.g().d(config);
    }

    /**
     * Same pattern as fetchGuideConfig, adding bjh_id and data_type. dataType is sent as its
     * decimal string, and the guide passes 0 for the full record.
     */
    public static void fetchGuideInfo(final String componentName, final String bjhId, final int dataType, final CallbackFromServer callback) {
        BaijiahaoResponseCallback responseCallback = new BaijiahaoResponseCallback(callback);

        String url = SwanAppRuntime.q().j(BaijiahaoUrlConfig.getDetailUrl());
        HashMap<String, String> params = new HashMap<>();
        params.put("app_key", Swan.I().E().a0().h0());
        params.put("bjh_id", bjhId);
        params.put("data_type", Integer.toString(dataType));
        params.put("component_name", componentName);
        url = SwanAppUrlUtils.b(url, params);
        SwanNetworkConfig config = new SwanNetworkConfig(url, responseCallback);
        config.i = true;
        SwanHttpManager.g().d(config);

    }

    /**
     * Reads the stored string, null when absent, and converts it through SwanAppJSONUtils.k.
     * parseFromJson turns a null json into defaults, which keeps the result non-null.
     */
    @NonNull
    public static BaijiahaoGuideConfigData loadGuideConfig() {
        String str = SwanAppSpHelper.a().getString(BaijiahaoManager.getConfigKey(), null);
        final JSONObject json = SwanAppJSONUtils.k(str);
        return BaijiahaoGuideConfigData.parseFromJson(json);
    }

    /**
     * Posts the body from buildRequestBody with content type NetworkDef.ContentType.a to the
     * receive address. It dispatches through SwanHttpManager.g().e, whereas the body-less fetches
     * use d.
     */
    public static void postFollowAction(final String bjhId, final String opType, final CallbackFromServer callback) {
        BaijiahaoResponseCallback responseCallback;
        responseCallback = new BaijiahaoResponseCallback(callback);

        String url = SwanAppRuntime.q().j(BaijiahaoUrlConfig.getReceiveUrl());
        String serializedBody = buildRequestBody(bjhId, opType);
        final RequestBody body = RequestBody.create(NetworkDef.ContentType.a, serializedBody);

        SwanNetworkConfig config = new SwanNetworkConfig(url, body, responseCallback);
        config.i = true;
        SwanHttpManager.g().e(config);
    }

    /**
     * Overwrites the config stored for the current app key with the serialized data object.
     */
    public static void storeConfig(@NonNull final JSONObject data) {
        SwanAppSpHelper.a().putString(getConfigKey(), data.toString());
    }
}
