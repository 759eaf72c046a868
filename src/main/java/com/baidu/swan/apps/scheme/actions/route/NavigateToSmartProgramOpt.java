/*
 * Opens another mini program from the one currently running. handleNavigateRequest checks the JSON
 * params, applies the release and package-type rules and, if needed, a screen unlock.
 * launchWithCallback then builds a launch Uri and passes it to preloadAndNavigate. That method
 * resets the SwanAppController and starts two jobs in parallel: a cross-process preload message
 * and a package pre-download. Each job that finishes sets one of two volatile flags and calls
 * checkAndNavigate, which goes on only once both flags are set. The final step may change the Uri
 * authority, invokes the scheme, finishes the controller and reports a code through the Callback.
 */
package com.baidu.swan.apps.scheme.actions.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.SchemeRouter;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.module.lockscreen.LockScreenHelper;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.aps.SwanAppApsUtils;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.aps.preload.SwanAppPreDownload;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.prepose.util.SwanAppDebugUtil;
import com.baidu.swan.apps.process.delegate.observe.event.SwanAppMessengerObserveEvent;
import com.baidu.swan.apps.process.delegate.observe.observer.SwanAppDefaultMessengerObserver;
import com.baidu.swan.apps.process.messaging.client.SwanAppMessengerClient;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppJSONUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.SwanLaunchSchemeUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.pms.database.PMSDB;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.utils.ParserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigateToSmartProgramOpt {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "NavigateToSmartProgramOpt";
    /**
     * Set by the preload observer and read under the instance lock in checkAndNavigate, so one
     * instance tracks one navigation at a time.
     */
    public volatile boolean preloadDone = false;
    /**
     * Counterpart of preloadDone, set only by a successful pre-download; navigation needs both
     * flags true.
     */
    public volatile boolean downloadDone = false;

    /**
     * Returning true with code 0 only means the request was accepted. The real outcome reaches the
     * JS side later through handler and cb, once launchWithCallback finishes or the unlock is
     * refused.
     */
    public boolean handleNavigateRequest(@NonNull UnitedSchemeEntity entity,
                                         @NonNull CallbackHandler handler, @Nullable final SwanApp app, @NonNull JSONObject joParams,
                                         @NonNull final String cb) {
        if (DEBUG) {
            Log.d(TAG, "Navigate to smart program params: " + joParams);
        }
        // Without a running app there is no source app id, messenger client or session to build
        // the launch from, so the request fails at once with 1003.
        if (app == null) {
            entity.result = UnitedSchemeUtility.wrapCallbackParams(1003, "app is not active");
            SwanAppLog.info(TAG, "app is not active, navigate break!");
            return false;
        }

        // check appId
        String appId = joParams.optString("appKey", "");
        if (TextUtils.isEmpty(appId)) {
            entity.result = UnitedSchemeUtility.wrapCallbackParams(1001, "appKey is empty");
            return false;
        }

        // If the target appId is the same with current running appId, can not open
        if (SwanAppApsUtils.getBaseAppId(appId).equals(SwanAppApsUtils.getBaseAppId(app.getAppId()))) {
            entity.result = UnitedSchemeUtility.wrapCallbackParams(1001, "The target program is running now");
            return false;
        }

        // judge if current app is release
        // judge if target app is release
        boolean isCurrentAppRelease = SwanAppApsUtils.isReleaseAppId(app.getAppId());
        boolean isTargetAppRelease = SwanAppApsUtils.isReleaseAppId(appId);

        // parse uri
        final String path = extractPagePath(joParams.optString("path", ""));
        // The same "path" value is read twice: once for the page part before '?' and once for the
        // query after it. For example, "/pages/index/?a=1" gives page "pages/index" and query
        // "a=1".
        final String query = extractQuery(joParams.optString("path", ""));
        // parse extraData
        JSONObject extraData = joParams.optJSONObject("extraData");
        // parse type
        int type = joParams.optInt("pkgType", 0);
        // parse from
        String from = joParams.optString("from", "1170000000000000");
        // An explicit empty "from" is replaced by the same default that optString uses when the
        // key is missing.
        if (TextUtils.isEmpty(from)) {
            from = "1170000000000000";
        }

        // The release rules are skipped only when both the build-time DEBUG flag and the runtime
        // debug switch are on.
        if (!DEBUG || !SwanAppDebugUtil.isDebugEnabled()) {
            // for release app
            if (isCurrentAppRelease) {
                // only can open release target app
                if (!isTargetAppRelease) {
                    entity.result = UnitedSchemeUtility.wrapCallbackParams(1001, "release app can not open unreleased app");
                    return false;
                }
                // only can open release app
                if (type != 0) {
                    entity.result = UnitedSchemeUtility.wrapCallbackParams(1001, "release app can not open unreleased app");
                    return false;
                }
            }
        }

        // The suffix is added only to release-style ids, so the pkgType suffix is never appended
        // to a non-release id. For example, appKey "abc" with pkgType 2 becomes "abc_trial", and
        // pkgType 0 or any unknown value keeps "abc".
        if (isTargetAppRelease) {
            switch (type) {
                case 1:
                    // development version
                    appId += "_dev";
                    break;
                case 2:
                case 3:
                    // trial version
                    appId += "_trial";
                    break;
                case 0:
                default:
                    // release version
                    break;
            }
        }

        // Final copies that the anonymous unlock callback below can capture, since appId and from
        // were reassigned above.
        final String fromValue = from;
        final String key = appId;
        // check lock screen
        if (LockScreenHelper.isScreenLocked()) {
            // screen is locked, ask for unlocking first
            LockScreenHelper.requestUnlock(Swan.get().getActivity(),
                    new TypedCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean v) {
                            if (v) {
                                launchWithCallback(app, handler, cb, key, path, query, extraData, fromValue);
                            } else {
                                handler.invokeCallback(cb, UnitedSchemeUtility.wrapCallbackCode(1001).toString());
                            }
                        }
                    });
            UnitedSchemeUtility.callCallback(handler, entity, UnitedSchemeUtility.wrapCallbackCode(0));
            return true;
        } else {
            launchWithCallback(app, handler, cb, appId, path, query, extraData, from);
            UnitedSchemeUtility.callCallback(handler, entity, UnitedSchemeUtility.wrapCallbackCode(0));
            return true;
        }
    }

    /**
     * Builds the launch Uri and converts the SwanApiResult from the navigation pipeline into a
     * callback JSON for cb.
     */
    public final void launchWithCallback(@NonNull final SwanApp app, @NonNull final CallbackHandler handler,
                                         @NonNull final String cb, @NonNull final String appId, @NonNull final String path,
                                         @NonNull final String query, @Nullable JSONObject extraData, @NonNull String from) {
        preloadAndNavigate(app,
                buildLaunchUri(app, appId, path, query, extraData, from),
                new Callback<SwanApiResult>() {
                    @Override
                    public void onResult(SwanApiResult apiResult) {
                        handler.invokeCallback(cb,
                                UnitedSchemeUtility.wrapCallbackParams(apiResult.code, apiResult.message).toString());
                    }

                    // Returning true makes checkAndNavigate look up the target in PMSDB and choose
                    // the Uri authority by its category.
                    @Override
                    public boolean shouldReport() {
                        return true;
                    }
                });
    }

    /**
     * check local running state, download if need
     * then check current state to decide: navigate or not
     *
     * @param currentApp current running app
     * @param launchUri  uri of navigate app
     * @param callback   callback
     */
    public void preloadAndNavigate(@NonNull final SwanApp currentApp, Uri launchUri,
                                   final Callback<SwanApiResult> callback) {
        // With no callback there is nowhere to report a result, so nothing starts and the
        // controller is not reset.
        if (callback == null) {
            return;
        }

        if (!currentApp.isAvailable()) {
            // current app already not available
            // maybe destroyed, can not navigate any more
            callback.onResult(new SwanApiResult(1001, "app unavailable"));
            return;
        }
        if (launchUri == null) {
            // new uri is null, return error
            callback.onResult(new SwanApiResult(1001, "launch scheme empty"));
            return;
        }

        // buildLaunchUri writes the app id as the first path segment, so it is read back from
        // there. For example, encoded path "/abc_dev/pages/index" gives ("abc_dev",
        // "pages/index").
        final Pair<String, String> appIdAndPathPair = parseAppIdAndPath(launchUri.getEncodedPath());
        final String appId = appIdAndPathPair.first;
        if (TextUtils.isEmpty(appId)) {
            // appId is empty, return error
            callback.onResult(new SwanApiResult(1001, "launch scheme error: appId is empty"));
            return;
        }
        final String routePath = appIdAndPathPair.second;

        final SwanAppController controller = SwanAppController.getInstance();

        // reset controller state first
        resetController(controller);

        final SwanAppMessengerClient client = currentApp.getMessengerClient();
        if (client == null) {
            finishController(controller);
            // app already not available, maybe destroyed
            callback.onResult(new SwanApiResult(1001, "app unavailable"));
            return;
        }

        final Uri finalUri = launchUri;

        // start preload first
        final long startTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("preload_target_appid", appId);
        // The observer is one of two completion signals. It marks the preload as done and tries to
        // navigate, which succeeds only if the download has already finished.
        client.sendMessage(bundle, TryPreloadMessengerDelegation.class, new SwanAppDefaultMessengerObserver() {
            @Override
            public void onEvent(@NonNull SwanAppMessengerObserveEvent event) {
                if (isDebug()) {
                    Log.d(TAG, "time cost by preload: " + (System.currentTimeMillis() - startTime));
                }
                // preload done
                setPreloadDone(true);
                checkAndNavigate(currentApp, controller, finalUri, callback);
            }

            @Override
            public long getTimeoutMillis() {
                // Timeout, in milliseconds, that the messenger observer declares to the messaging
                // layer.
                return 3000;
            }
        });
        if (DEBUG) {
            Log.d(TAG, "time cost by send preload msg: " + (System.currentTimeMillis() - startTime));
        }

        // start download pkg if need
        final long startDownloadPkgTime = System.currentTimeMillis();
        // Runs in parallel with the preload, using the app id and page path parsed from the Uri.
        // Its callbacks may arrive before or after the preload event.
        SwanAppPreDownload.preDownload(appId, routePath, "13",
                new SwanAppPreDownload.DownloadCallback() {
                    @Override
                    public void onFailed(int error) {
                        // A failed download closes the controller, shows a toast on the UI thread
                        // and reports 1002 without navigating.
                        finishController(controller);
                        SwanAppUtils.postOnUi(new Runnable() {
                            @Override
                            public void run() {
                                UniversalToast
                                        .makeText(AppRuntime.getAppContext(), R.string.swanapp_tip_package_unavailable)
                                        .show();
                            }
                        });
                        callback.onResult(new SwanApiResult(1002, "pkg download fail"));
                    }

                    @Override
                    public void onSuccess() {
                        if (isDebug()) {
                            Log.d(TAG, "time cost by pre download: " +
                                    (System.currentTimeMillis() - startDownloadPkgTime));
                        }
                        // download done
                        setDownloadDone(true);
                        checkAndNavigate(currentApp, controller, finalUri, callback);

                    }

                    @Override
                    public void onUnavailable() {
                        // An unavailable target is reported with 1001 and closes the controller,
                        // like the other early failures.
                        finishController(controller);
                        callback.onResult(new SwanApiResult(1001, "app unavailable"));
                    }
                });


    }

    private static boolean isDebug() {
        return DEBUG;
    }

    private boolean setPreloadDone(boolean preloadDone) {
        this.preloadDone = preloadDone;
        return preloadDone;
    }

    private boolean setDownloadDone(boolean downloadDone) {
        this.downloadDone = downloadDone;
        return downloadDone;
    }

    /**
     * Called from both the preload and the download callbacks. Only the call that arrives when
     * both flags are true goes past the gate, whatever order the two events arrive in.
     */
    public final void checkAndNavigate(@NonNull final SwanApp currentApp, @NonNull final SwanAppController controller,
                                       @NonNull Uri finalUri, @NonNull Callback<SwanApiResult> callback) {
        // navigate only when both preload and download are done
        synchronized (this) {
            if (!this.preloadDone || !this.downloadDone) {
                return;
            }
            // consume both flags so only one caller goes on to navigate
            this.preloadDone = false;
            this.downloadDone = false;
        }

        // Checked only after both jobs finish, because the source app may have been hidden while
        // they ran.
        if (currentApp.isAppInvisible()) {
            finishController(controller);
            // app is invisible, just return failed
            callback.onResult(new SwanApiResult(1001, "app is invisible"));
            SwanAppLog.info(TAG, "app is invisible, navigate break!");
            return;
        }

        // if required, replace the host according to the category of the target app
        if (callback.shouldReport()) {
            if (DEBUG) {
                Log.d(TAG, "check and replace host: " + finalUri);
            }
            PMSDB pmsDB = PMSDB.getInstance();
            // The first path segment is the possibly suffixed app id, such as "abc_trial", so the
            // lookup uses the id of the variant being opened.
            PMSAppInfo appInfo = pmsDB.queryAppInfo(finalUri.getPathSegments().get(0));
            if (appInfo == null || TextUtils.isEmpty(appInfo.appId)) {
                // no usable app info for the target app, can not navigate
                finishController(controller);
                callback.onResult(new SwanApiResult(1001, "app info error"));
                SwanAppLog.info(TAG, "app info error, navigate break!");
                return;
            }

            // Category 1 switches the authority from the "swan" set by buildLaunchUri to
            // "swangame". Any other category keeps "swan".
            if (appInfo.category == 1) {
                finalUri = finalUri.buildUpon().authority("swangame").build();
            } else {
                finalUri = finalUri.buildUpon().authority("swan").build();
            }
        }

        if (DEBUG) {
            Log.d(TAG, "Navigate to smart program launch scheme: " + finalUri);
        }

        // The scheme is invoked with the "inside" source, and its boolean result maps to code 0 on
        // success or 1001 on failure.
        boolean res = SchemeRouter.invokeScheme
                (AppRuntime.getAppContext(), finalUri, "inside");
        // The controller is finished whether or not the scheme was handled.
        finishController(controller);
        callback.onResult(new SwanApiResult(
                res ? 0 : 1001));
    }

    /**
     * Posts the reset to the UI thread through runOnUi, so it may run after this method returns.
     */
    public final void resetController(@NonNull final SwanAppController controller) {
        SwanAppUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                controller.reset();
            }
        });
    }

    /**
     * Posts the finish to the UI thread through runOnUi, matching resetController. Every terminal
     * path after the reset calls it.
     */
    public final void finishController(@NonNull final SwanAppController controller) {
        SwanAppUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                controller.finish();
            }
        });
    }

    /**
     * Builds the attachedInfo object placed under sysExt: the current app's key, package type and
     * display app type, plus the given "from".
     */
    public final JSONObject buildOriginParams(SwanApp app, String from) {
        String originFrom = from;
        // The origin values come from the app that Swan currently holds, not from the app
        // argument.
        SwanAppLaunchInfo launchInfo = Swan.get().getApp().getInfo();

        String originPkgType = String.valueOf(launchInfo.getPkgType());
        String originAppKey = launchInfo.getAppId();
        String originAppType = SwanAppRuntime.provideDisplay().getAppType();

        JSONObject object = new JSONObject();
        SwanAppJSONUtils.putValue(object, "originAppkey", originAppKey);
        SwanAppJSONUtils.putValue(object, "originPkgType", originPkgType);
        SwanAppJSONUtils.putValue(object, "originAppType", originAppType);
        SwanAppJSONUtils.putValue(object, "originFrom", originFrom);
        return object;
    }

    @NonNull
    public final Uri buildLaunchUri(@NonNull final SwanApp app, final @NonNull String appId,
                                    final @NonNull String path, final @NonNull String query, @Nullable final JSONObject extraData, final @NonNull String from) {
        JSONObject ext = new JSONObject();
        // construct ext
        try {
            ext.put("from", from);
            ext.put("extraData",
                    extraData == null ? new JSONObject() : extraData);
            JSONObject ubc = new JSONObject();
            ubc.put("pre_appid", app.getAppId());
            ubc.put("pre_source", getPreSource(app));
            ext.put("ubc", ubc);
            ext.put("srcAppId", app.getAppId());
            ext.put("srcAppPage", SwanAppPageParam.format(SwanAppUtils.getCurrentPageParam()));
            JSONObject sysExt = new JSONObject();
            sysExt.put("sessionId", app.getSessionId());
            sysExt.put("attachedInfo", buildOriginParams(app, from));
            ext.put("sysExt", sysExt);
            // fill ext
            NavigateToSmartProgramAction.fillExt(ext);
        } catch (JSONException e) {
            if (DEBUG) {
                Log.e("NavigateToSmartProgramOpt", Log.getStackTraceString(e));
            }
        }

        return new Uri.Builder()
                .scheme(SwanLaunchSchemeUtils.SCHEME)
                .encodedAuthority("swan")
                .encodedPath(appId)
                .appendEncodedPath(path)
                .encodedQuery(query)
                .appendQueryParameter("_baiduboxapp", ext.toString())
                .build();
    }


    /**
     * try parse appId and pagePath from path
     *
     * @param path path
     * @return Pair, first for appId, second for pagePath
     */
    @NonNull
    public final Pair<String, String> parseAppIdAndPath(@Nullable String path) {
        // An empty path or a lone "/" has no app id, and preloadAndNavigate treats the empty first
        // value as a malformed scheme.
        if (TextUtils.isEmpty(path) || (path.charAt(0) == '/' && path.length() == 1)) {
            return new Pair<>("", "");
        }
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        // Everything before the first '/' after the leading slash is the app id. For example,
        // "abc/" gives ("abc", "") and "abc/p/q/" gives ("abc", "p/q").
        int index = path.indexOf("/");
        if (index < 0) {
            // no pagePath, just appId
            return new Pair<>(path, "");
        }

        String pagePath = path.substring(index);
        if (TextUtils.isEmpty(pagePath) || (pagePath.charAt(0) == '/' && pagePath.length() == 1)) {
            pagePath = "";
        } else {
            pagePath = pagePath.substring(1);
        }

        // Only one trailing slash is removed, so "p//" becomes "p/".
        if (pagePath.endsWith("/")) {
            // cut "/" from the end
            pagePath = pagePath.substring(0, pagePath.length() - 1);
        }

        return new Pair<>(path.substring(0, index), pagePath);
    }

    @NonNull
    public final String extractPagePath(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (path.length() == 1 && path.charAt(0) == '/') {
            return "";
        }

        // Skips a single leading slash and cuts at the first '?'. For example, "/pages/a/?x=1"
        // gives "pages/a", and "?x=1" gives "".
        int start = path.charAt(0) == '/' ? 1 : 0;
        int index = path.indexOf("?");
        String pagePath = path.substring(start, index < 0 ? path.length() : index);
        if (pagePath.endsWith("/")) {
            pagePath = pagePath.substring(0, pagePath.length() - 1);
        }
        return pagePath;
    }

    @NonNull
    public final String extractQuery(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.indexOf("?");
        // A '?' with nothing after it counts as no query, so buildLaunchUri gets an empty query
        // rather than a bare separator.
        if (index < 0 || index == path.length() - 1) {
            return "";
        }

        return path.substring(index + 1);
    }

    /**
     * Chooses the pre_source value for the ubc block. The app's own launch source, or "NA" when it
     * is empty, is passed as the fallback to the pre_source lookup in the "ubc" JSON string stored
     * in the launch extras.
     */
    public String getPreSource(@NonNull SwanApp app) {
        SwanAppProperties launchInfo = app.getInfo();
        String source = launchInfo.getSource();

        String preSource = TextUtils.isEmpty(source) ? "NA" : source;

        Bundle ubcBundle = launchInfo.getExtras();
        // Missing extras give an empty string to parseJson instead of reading from a null Bundle.
        String ubcStr = ubcBundle != null ? ubcBundle.getString("ubc") : "";

        JSONObject ubcJson = SwanAppJSONUtils.parseJson(ubcStr);

        return ParserUtils.optString(ubcJson, "pre_source", preSource);
    }

    /**
     * Receives the final SwanApiResult of a navigation. shouldReport decides whether
     * checkAndNavigate looks up the target in PMSDB and rewrites the Uri authority before
     * launching.
     */
    public interface Callback<MsgType> {
        void onResult(MsgType msg);

        boolean shouldReport();
    }
}
