/*
 * Adapts the ad helper interface to the host's runtime services and to the currently running mini
 * app. It keeps no state of its own: each call is forwarded to a provider from SwanAppRuntime, to
 * a utility class, or to the SwanApp, Swan or controller singletons. Methods that need a running
 * app check for it first and return an empty string, an empty JSONObject or false when there is
 * none. The Service and Singleton annotations register it so that one shared instance serves every
 * caller.
 */
package com.baidu.swan.apps.ioc.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.SwanNative;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.ua.SwanAppUserAgent;
import com.baidu.swan.apps.util.SwanAppRomUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.SwanContentUtils;
import com.baidu.swan.game.ad.downloader.interfaces.IDownloadCallback;
import com.baidu.swan.game.ad.downloader.model.DownloadParams;
import com.baidu.swan.game.ad.ioc.interfaces.IAdHelper;

import java.io.File;

import org.json.JSONObject;

@Service
@Singleton
public class DefaultAdHelperImpl implements IAdHelper {
    /**
     * The runtime's ad-download provider does all the work, and its boolean result is passed back
     * unchanged.
     */
    @Override
    public boolean handleDownload(@NonNull Context context, @NonNull JSONObject extra,
                     @NonNull DownloadParams.SwanAppDownloadType downloadType,
                     @NonNull IDownloadCallback downloadCallback) {
        return SwanAppRuntime.provideAdDownload().handleDownload(context, extra, downloadType, downloadCallback);
    }

    /**
     * Opening an external app is gated by the runtime's open-app config. While that config is
     * disabled, the call always returns false without touching the intent.
     */
    @Override
    public boolean openApp(Context context, Intent intent, String appKey, String consumerKey, String converId) {
        if (SwanAppRuntime.provideOpenAppConfig().isEnabled()) {
            return SwanAppRuntime.provideOpenAppConfig().openApp(context, intent, appKey, consumerKey, converId);
        } else {
            return false;
        }
    }

    @Override
    public String getHostName() {
        return SwanAppRuntime.provideRuntimeConfig().getHostName();
    }

    @Override
    public String getTeenMode() {
        return SwanAppRuntime.provideTeenMode().getTeenMode();
    }

    @Override
    public Uri getUriForFile(@NonNull Context context, @NonNull File file) {
        return SwanContentUtils.getUriForFile(context, file);
    }

    @Override
    public String getCookie(String url) {
        return SwanAppRuntime.provideCookie().getCookieManager().getCookie(url);
    }

    @Override
    public String getSwanNativeVersion() {
        return SwanNative.getVersion();
    }

    /**
     * The id comes from SwanApp.get(), while getEqid and getSlaveId read SwanApp.getCurrentApp().
     * With no app, the result is an empty string rather than null.
     */
    @Override
    public String getAppId() {
        SwanApp swanApp = SwanApp.get();
        return (swanApp != null) ? swanApp.id : "";
    }

    /**
     * Reads the "eqid" key from the current app's launch params. It yields "" when that key is
     * absent or no app is running.
     */
    @Override
    public String getEqid() {
        SwanApp swanApp = SwanApp.getCurrentApp();
        return (swanApp != null) ? swanApp.getProperties().getLaunchParams().optString("eqid", "") : "";
    }

    @Override
    public String getUid() {
        String uid = SwanAppRuntime.provideAccount().getUid(SwanAppRuntime.getApplication());
        // Falls back to the device id when no account uid is available
        return TextUtils.isEmpty(uid) ? SwanAppUtils.getDeviceId() : uid;
    }

    /**
     * The app and its properties are each null-checked, so either one missing gives "" rather than
     * an exception.
     */
    @Override
    public String getSlaveId() {
        SwanApp swanApp = SwanApp.getCurrentApp();
        String slaveId = "";
        if (swanApp != null) {
            SwanAppProperties properties = swanApp.getProperties();
            if (properties != null) {
                slaveId = properties.getSlaveId();
            }
        }

        return slaveId;
    }

    @Override
    public int getStatusBarHeight() {
        return SwanAppRomUtils.getStatusBarHeight(
                AppRuntime.getAppContext());
    }

    @Override
    public String getDeviceId() {
        return SwanAppUtils.getDeviceId();
    }

    /**
     * With no current app, a freshly built empty JSONObject is returned. Otherwise the result is
     * whatever the app's properties hold as extra JSON.
     */
    @Override
    public JSONObject getExtraJson() {
        JSONObject data = new JSONObject();
        SwanApp swanApp = SwanApp.getCurrentApp();
        return swanApp != null ? swanApp.getProperties().getExtraJson() : data;
    }

    @Override
    public String getAppName() {
        SwanApp swanApp = SwanApp.get();
        return (swanApp != null) ? swanApp.getName() : "";
    }

    /**
     * Full-screen display needs a host activity. Without one, nothing is shown and the method
     * reports false.
     */
    @Override
    public boolean showFullScreenView(View fullScreenContainerView) {
        if (Swan.get().getActivity() != null) {
            return SwanAppRomUtils.showFullScreenView(
                    Swan.get().getActivity(), fullScreenContainerView);
        } else {
            return false;
        }
    }

    @Override
    public String getUserAgent(String original) {
        return SwanAppUserAgent.getUserAgent(original);
    }

    /**
     * The controller's screen-size pair holds width in first and height in second. Each value is
     * cast to int, here and in getScreenWidth.
     */
    @Override
    public int getScreenHeight() {
        return (int) SwanAppController.getInstance().getScreenSize().second;
    }

    @Override
    public int getScreenWidth() {
        return (int) SwanAppController.getInstance().getScreenSize().first;
    }
}
