// Stand-in for the maker's closed mini-program engine: fetches a mini-program's package before it
// is opened. A package on the device (PMSDB) is ready at once; else the package service (on the
// engine's server, URLConfig) is asked for the package record through the host's package request
// (SwanAppRuntime.providePmsRequest), the package it names is downloaded (size and MD5 checked) and
// the record is stored in PMSDB. A program the service has no package for is unavailable.
package com.baidu.swan.apps.core.aps.preload;

import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.download.SwanDownloadCallback;
import com.baidu.swan.download.SwanDownloader;
import com.baidu.swan.pms.callback.AbsPMSDownStreamCallback;
import com.baidu.swan.pms.callback.IDownStreamCallback;
import com.baidu.swan.pms.database.PMSDB;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.network.PMSResponseCallback;
import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.utils.PMSJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class SwanAppPreDownload {

    public interface DownloadCallback {
        void onFailed(int error);

        void onSuccess();

        void onUnavailable();
    }

    /**
     * path and from (the scene's code) say which page will open and why; they change nothing here.
     */
    public static void preDownload(String appKey, String path, String from, DownloadCallback callback) {
        if (PMSDB.getInstance().queryAppInfo(appKey) != null) {
            callback.onSuccess();
            return;
        }
        SwanAppRuntime.providePmsRequest().getRequest(URLConfig.BASE_URL + "/pms/app", null,
                Collections.singletonMap("appkey", appKey), new PmsHttp.PmsHttpCallback() {
                    @Override
                    public void onSuccess(String response, int statusCode) {
                        JSONObject answer = null;
                        try {
                            answer = new JSONObject(response);
                        } catch (JSONException | NullPointerException notJson) {
                            // reported as a fetch error
                        }
                        new AppPackageFetch(new AppPackageDownload(callback)).onResponse(answer);
                    }

                    @Override
                    public void onFail(Exception e) {
                        callback.onFailed(2101);
                    }
                });
    }

    /** A package and the record of the program it belongs to. */
    public static class AppPackage extends PMSPackage {
        public final PMSAppInfo appInfo = new PMSAppInfo();
    }

    /** Reads the service's answer: the package ({"bundle_id", ..., "download_url"}) and its program's record. */
    public static class AppPackageFetch extends PMSResponseCallback<AppPackage> {
        public AppPackageFetch(AppPackageDownload callback) {
            super(callback, null);
        }

        @Override
        public boolean checkDataValid(AppPackage data) {
            return data != null && data.checkValid();
        }

        @Override
        public PMSError processData(AppPackage data) {
            callback.onFetchSuccess();
            SwanDownloader.downloadPackage(data, (SwanDownloadCallback<?>) callback);
            return null;
        }

        @Override
        public AppPackage parseData(JSONObject data) {
            AppPackage pkg = PMSJsonParser.parsePackage(data, new AppPackage());
            PMSAppInfo info = pkg.appInfo;
            info.appId = pkg.bundleId;
            info.versionCode = pkg.versionCode;
            info.pkgSize = pkg.size;
            info.appName = data.optString("app_name");
            info.iconUrl = data.optString("app_icon");
            info.developerName = data.optString("developer_name");
            info.description = data.optString("description");
            info.category = data.optInt("category");
            info.frameType = data.optInt("frame_type");
            return pkg;
        }

        @Override
        public String getRequestName() {
            return "getAppPackage";
        }
    }

    /** Downloads the package; once it is on the device its record goes to PMSDB. */
    public static class AppPackageDownload extends SwanDownloadCallback<AppPackage> {
        public final DownloadCallback callback;

        public AppPackageDownload(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFetchError(PMSError error) {
            super.onFetchError(error);
            callback.onUnavailable();
        }

        @Override
        public IDownStreamCallback<AppPackage> getDownStreamCallback() {
            return new AbsPMSDownStreamCallback<AppPackage>() {
                @Override
                public void onDownloadFinish(AppPackage pkg) {
                    PMSDB.getInstance().updateAppInfo(pkg.appInfo);
                    callback.onSuccess();
                }

                @Override
                public void onDownloadError(AppPackage pkg, PMSError error) {
                    callback.onFailed(error.errorCode);
                }

                @Override
                public int getCategory() {
                    return 0;
                }
            };
        }
    }
}
