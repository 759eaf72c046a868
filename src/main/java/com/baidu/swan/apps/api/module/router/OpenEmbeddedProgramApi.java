/*
 * Handles the openEmbeddedProgram call, which lets the running host program start another program
 * embedded in it. The handler refuses the call unless the frame container is live, its frame has
 * resumed and the activity is not half-screen, then checks appKey and envVersion against whether
 * the host and target keys are debug keys. Once the scope_embedded_smart_program authorization
 * passes, buildLaunchUri splits the requested path with extractPagePath and extractQuery, and
 * EmbeddedProgramLaunchUtils receives the resulting Uri. The synchronous result only says the
 * request was accepted; the launch outcome arrives later through the callback id.
 */
package com.baidu.swan.apps.api.module.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.SwanAppHalfScreenActivity;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.aps.SwanAppApsUtils;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppParam;
import com.baidu.swan.apps.process.SwanAppProcessInfo;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.util.SwanLaunchSchemeUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenEmbeddedProgramApi extends AbsRouterApi{
    public static final String TAG = "OpenEmbeddedProgramApi";

    public OpenEmbeddedProgramApi(@NonNull ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        return TAG;
    }
    @BindApi
    public SwanApiResult openEmbeddedProgram(final String callbackId){
        logInfo("#openEmbeddedProgram", false);
        return handleCommonApi(callbackId, true, true, true,
                new SwanBaseApi.CommonApiHandler() {
                    @Override
                    public SwanApiResult handle(@NonNull SwanApp app, @NonNull Activity activity, @NonNull JSONObject params, @NonNull String callbackId) {
                        // 容器不存在或不可用时，默认拒绝执行该调用
                        ISwanFrameContainer container = Swan.get().getFrameContainer();
                        boolean isOuterFrame = container == null;
                        // The container is unusable when it is missing, finishing or already
                        // destroyed. Testing for null first keeps isFinishing and isDestroyed from
                        // being called on a null container.
                        boolean isFrontPage = !isOuterFrame && container.isFinishing();
                        boolean isOtherApp = !isOuterFrame && container.isDestroyed();
                        if(isOuterFrame || isFrontPage || isOtherApp) {
                            return new SwanApiResult(1001,
                                    "action execute denied");
                        }

                        SwanActivityFrame frame = container.getFrame();
                        if (frame == null) {
                            return new SwanApiResult(1001,
                                    "action execute denied");
                        }

                        // Only a frame whose lifecycle has reached resumed may start another
                        // program, so a call made while the page is not yet or no longer resumed
                        // is denied.
                        if (!frame.getLifecycleState().hasResumed()) {
                            return new SwanApiResult(1001,
                                    "action execute denied");
                        }

                        // 半屏态下拒绝执行
                        if (activity instanceof SwanAppHalfScreenActivity) {
                            return new SwanApiResult(1001,
                                    "action execute denied");
                        }

                        // optString with a default of "" sends both a missing appKey and an
                        // explicit empty one to the same emptiness check below.
                        final String appKey = params.optString("appKey", "");

                        if (TextUtils.isEmpty(appKey)) {
                            return new SwanApiResult(1001,
                                    "appKey is empty");
                        }

                        final String curAppKey = app.getAppId();
                        // Keys are compared after getOriginAppKey maps each of them. Two different
                        // raw keys with the same origin key count as the program already running
                        // and get 202 without any launch.
                        if (SwanAppApsUtils.getOriginAppKey(appKey)
                                .equals(SwanAppApsUtils.getOriginAppKey(curAppKey))) {
                            return new SwanApiResult(202,
                                    "The target program is running now.");
                        } else {
                            boolean isDebugAppKey = SwanAppApsUtils.isDebugAppKey(curAppKey);
                            boolean isDebugTargetKey = SwanAppApsUtils.isDebugAppKey(appKey);
                            String path = params.optString("path", "");
                            JSONObject extraData = params.optJSONObject("extraData");

                            String envVersion = params.optString("envVersion", "release");
                            if (!TextUtils.equals(envVersion, "release")
                                    && !TextUtils.equals(envVersion, "develop")
                                    && !TextUtils.equals(envVersion, "trial")) {
                                envVersion = "release"; //未知envversion按正式版处理
                            }
                            String fromParam = params.optString("from", "1171000400000000");
                            // optString uses its default only when the key is absent, so an
                            // explicitly empty from string is replaced here with the same default.
                            final String from = TextUtils.isEmpty(fromParam) ? "1171000400000000" : fromParam;
                            // halfMode and runtimeMode are not validated; they go unchanged into
                            // runtimeConfig of the launch data.
                            String halfMode = params.optString("halfMode", "0");
                            String runtimeMode = params.optString("runtimeMode", "1");
                            // A release-key host may open only release-key targets, and only with
                            // envVersion "release". A debug-key host has no such limit here.
                            if (!isDebugAppKey) {
                                if (isDebugTargetKey) {
                                    return new SwanApiResult(1001,
                                            "release app can not open unreleased app");
                                }

                                // envVersion不是release时拒绝执行
                                if (!TextUtils.equals(envVersion, "release")) {
                                    return new SwanApiResult(1001,
                                            "release app can not open unreleased app");
                                }
                            }

                            final String launchAppKey;
                            // Only debug-key targets get an environment suffix: appKey "abc" with
                            // trial launches as "abc_trial", with develop as "abc_dev", and with
                            // release stays "abc". A release-key target always launches under its
                            // own key, and a debug-key host's envVersion is then ignored.
                            if (isDebugTargetKey) {
                                switch (envVersion) {
                                    case "trial":
                                        launchAppKey = appKey + "_trial";
                                        break;
                                    case "develop":
                                        launchAppKey = appKey + "_dev";
                                        break;
                                    default:
                                        launchAppKey = appKey;
                                        break;
                                }
                            } else {
                                launchAppKey = appKey;
                            }

                            final SwanAppProcessInfo processInfo;
                            // Process info comes only from a SwanAppActivity; for any other
                            // activity type, null is passed on to the launcher.
                            if (activity instanceof SwanAppActivity) {
                                processInfo = ((SwanAppActivity) activity).getProcessInfo();
                            } else {
                                processInfo = null;
                            }
                            // Authorization runs asynchronously, so this callback can fire after
                            // the handler has already returned its result.
                            app.getSetting().checkOrAuthorize(activity, "scope_embedded_smart_program", new TypedCallback<TaskResult<Authorize.Result>>(){
                                @Override
                                public void onCallback(TaskResult<Authorize.Result> taskResult) {
                                    // On refusal, the caller gets the task's own error code and
                                    // its matching message, and no Uri is built.
                                    if(!OAuthUtils.isAuthorizeOk(taskResult)){//授权未通过
                                        invokeCallback(callbackId, new SwanApiResult(taskResult.getErrorCode(), OAuthUtils.getErrorMessage(taskResult.getErrorCode())));
                                        return;
                                    }

                                    Uri uri = buildLaunchUri(app, launchAppKey, path,
                                            extraData, from, halfMode, runtimeMode);
                                    // The launcher's outcome maps to code 0 on success, or to 1001
                                    // carrying the launcher's error text on failure.
                                    EmbeddedProgramLaunchUtils.launch(activity, uri, processInfo, new EmbeddedProgramLaunchUtils.IOpenEmbeddedProgramCallback() {
                                        @Override
                                        public void onSuccess() {
                                            invokeCallback(callbackId, new SwanApiResult(0));
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            invokeCallback(callbackId, new SwanApiResult(1001, error));
                                        }
                                    });

                                }
                            });
                        }

                        // Reached only after the authorization request has been issued. Code 0
                        // here means the call was accepted, not that the program has started.
                        return new SwanApiResult(0);
                    }
                });
    }


    /**
     * 构建embedded program 启动Uri
     * @param app 当前集成方小程序SwanApp
     * @param appKey 被启动的appKey
     * @param path 被启动的app路径
     * @param extraData 透传数据
     * @param from 被启动的app渠道
     * @param halfMode 被启动的app半屏态信息
     * @param runtimeMode 被启动的app运行模式配置信息
     * @return 启动Uri
     */
    @NonNull
    private Uri buildLaunchUri(@NonNull SwanApp app,
                               @NonNull String appKey, @NonNull String path,
                               JSONObject extraData, @NonNull String from,
                               @NonNull String halfMode, @NonNull String runtimeMode) {
        // For example, "/pages/a?x=1" yields page path "pages/a" and query "x=1"; a path without
        // "?" yields an empty query.
        final String pagePath = extractPagePath(path);
        final String query = extractQuery(path);

        //将启动信息配置在launch query中
        JSONObject launch = new JSONObject();
        try {
            launch.put("from", from);

            JSONObject runtimeConfig = new JSONObject();
            runtimeConfig.put("runtimeMode", runtimeMode);
            runtimeConfig.put("halfModeStyle", halfMode);
            launch.put("runtimeConfig", runtimeConfig);

            // A missing extraData becomes an empty object, so the launched program always finds
            // the key.
            launch.put("extraData", extraData == null ? new JSONObject() : extraData);

            JSONObject ubc = new JSONObject();
            // pre_appid and srcAppId come from the global Swan instance. pre_source comes from the
            // SwanApp passed in.
            ubc.put("pre_appid", Swan.get().getAppId());
            ubc.put("pre_source", app.getInfo().getLaunchFrom());
            launch.put("ubc", ubc);

            launch.put("srcAppId", Swan.get().getAppId());
            // srcAppPage is the page path of the top fragment. It stays empty when there is no top
            // fragment or it has no page param.
            SwanAppBaseFragment baseFragment = SwanAppController.getInstance().getTopFragment();
            String path1 = "";
            if(baseFragment != null){
                SwanAppParam swanAppParam = baseFragment.getPageParam();
                if(swanAppParam != null){
                    path1 = swanAppParam.getPagePath();
                }
            }
            launch.put("srcAppPage", path1);

            JSONObject callerObj = new JSONObject();
            callerObj.put("sessionId", Swan.get().getApp().getSessionId());
        } catch (JSONException e) {
            // The exception is only logged; the Uri is still built from whatever fields were put
            // before the failure.
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // With appKey "abc" and path "/pages/a?x=1", this gives the launch scheme, authority
        // "swan", path "abc/pages/a" and query "x=1&_baiduboxapp=<launch JSON>". The query from
        // the path is copied as it stands, while appendQueryParameter encodes the JSON.
        return new Uri.Builder()
                .scheme(SwanLaunchSchemeUtils.SCHEME)
                .encodedAuthority("swan")
                .encodedPath(appKey).appendEncodedPath(pagePath)
                .encodedQuery(query)
                .appendQueryParameter("_baiduboxapp", launch.toString())
                .build();
    }

    @NonNull
    private String extractPagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.length() == 1 && path.charAt(0) == '/') {
            return "";
        }

        int queryPos = path.indexOf("?");
        // A path that starts with "?", such as "?a=1", has queryPos 0 and start 0, so the page
        // path comes out as "".
        int start = path.charAt(0) == '/' ? 1 : 0;
        return path.substring(start, queryPos < 0 ? path.length() : queryPos);
    }

    @NonNull
    private String extractQuery(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int queryPos = path.indexOf("?");
        // A path ending in "?", such as "pages/a?", has nothing after the mark, so it gives ""
        // just like a path with no "?" at all.
        if (queryPos < 0 || queryPos == path.length() - 1) {
            return "";
        }

        return path.substring(queryPos + 1);
    }
}
