/*
 * Adds files from an installed swan app package to the web cache, either for a prefetch event or
 * for an app id and version. All of it is gated by a remote switch that is read once at class
 * load. Both entry points go through addToMemoryCacheAsync, which checks the switch and that the
 * folder exists, then posts one task. That task walks three places in order: the package root
 * (files only), the skeleton folder (recursively, every file) and the start page's folder
 * (recursively), filtering by the suffix lists where asked. Each URL goes to the current slave
 * NgWebView on the UI thread if there is one, otherwise to the static BdSailorWebView cache, and
 * in both cases it is dropped while a swan app is active in this process.
 */
package com.baidu.swan.apps.core.prefetch.image.res;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebView;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebViewManager;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.prefetch.PrefetchEvent;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.SwanAppThreadUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.apps.util.SwanAppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Util for adding files to memory cache
 */
class SwanFileResPrefetchUtilNew {

    private static final String TAG = "SwanFileResPrefetchUtilNew";

    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    // 添加到内存缓存开关，值为 1 时开启，默认为 0（关闭）
    public static final boolean ADD_TO_CACHE_ENABLED = getIntSwitch("swan_resource_add_to_cache", 0) == 1;

    // slave webview aot 开关
    public static final boolean AOT_CACHE_ENABLED = getBooleanSwitch("webview_aot_cache_swan", false);

    static {
        // This block runs after both switch fields above are initialised, since static
        // initialisers run in source order, so the logged values are the final ones.
        if (DEBUG) {
            Log.d(TAG, "is slave webview cache on -" + ADD_TO_CACHE_ENABLED);
            Log.d(TAG, "is slave webview aot on -" + AOT_CACHE_ENABLED);
        }
    }

    /**
     * Images are added but are never asked to be kept; see addFileToWebCache.
     */
    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(
            ".png", ".jpg", ".jpeg", ".webp", ".gif"
    );

    /**
     * These are matched with endsWith, so entries without a leading dot, such as
     * allRegisteredSJS.js, match any name ending in that text, and a plain app.js matches none of
     * them.
     */
    private static final List<String> SCRIPT_AND_STYLE_SUFFIXES = Arrays.asList(
            ".swan.js", ".css",
            // app global js style
            "allRegisteredSJS.js",
            // page global css style
            ".css.js",
            "allImportedCssContent.js",
            // component shadow dom polyfill style, for cache apply
            "vh_style_polyfill.js"
    );

    public SwanFileResPrefetchUtilNew() {
    }

    /**
     * SwanWebCacheManager uses this entry when a bundle arrives in a client process. The package
     * path comes from the release bundle folder for the id and version rather than from an event.
     */
    static void prefetchAppResources(String appId, long appVersion, String pageUrl) {
        // An empty id, or a version of zero or less, leaves no package folder to build, so nothing
        // is done.
        if (TextUtils.isEmpty(appId) || appVersion <= 0) {
            return;
        }
        String rootPath = buildBasicAppPath(appId, appVersion);

        if (DEBUG) {
            Log.d(TAG, "appId - " + appId);
            Log.d(TAG, "app version - " + appVersion);
            Log.d(TAG, "page url  - " + pageUrl);

            Log.d(TAG, "appPath  - " + rootPath);
        }

        // keepCache is false here, so no file from this path is asked to be kept.
        addToMemoryCacheAsync(rootPath, pageUrl, false);
    }

    /**
     * keepCache is true for events, so matched scripts and styles in filtered folders ask to be
     * kept. The switch is still checked inside addToMemoryCacheAsync.
     */
    static void prefetchForEvent(@NonNull final PrefetchEvent prefetchEvent) {
        // add start page
        addToMemoryCacheAsync(prefetchEvent.appPath, prefetchEvent.pageUrl, true);
    }

    private static String buildBasicAppPath(String appId, long appVersion) {
        // The trailing separator is carried into the root path given to the prefetch task and into
        // the skeleton and page paths derived from it.
        return SwanAppBundleHelper.ReleaseBundleHelper.getBundleFolder(appId, String.valueOf(appVersion)).getPath()
                + File.separator;
    }

    private static void addToMemoryCacheAsync(String rootPath, @Nullable String pageUrl, boolean keepCache) {
        // Checking the switch here as well makes prefetchAppResources a no-op while the switch is
        // off.
        if (!ADD_TO_CACHE_ENABLED) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "appPath - " + rootPath);
            Log.d(TAG, "pageUrl - " + pageUrl);
        }
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }

        final File appDir = new File(rootPath);
        if (!appDir.exists()) {
            return;
        }

        // The directory walk happens inside the posted task rather than in this call. The task
        // name and the value 3 are passed through to SwanAppThreadUtils as they stand.
        SwanAppThreadUtils.postTask(
                createPrefetchTask(rootPath, pageUrl, keepCache),
                "addFileResToMemoryCacheNew",
                3
        );
    }

    /**
     * add files in path to memory cache, recursing into folders if requested.
     * This method reads the file system, run it on background.
     *
     * @param path         file path
     * @param shouldRecurse true if should recurse
     */
    private static void addResourcesToWebCache(String path, boolean shouldRecurse, boolean allowAll, final boolean keepCache) {

        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // For a directory, each non-empty child name is joined to path. Files go to
        // addFileToWebCache, and subfolders are descended into only when shouldRecurse is true.
        if (file.isDirectory()) {
            String[] fileList = file.list();
            if (fileList == null || fileList.length == 0) {
                return;
            }

            for (String fName : fileList) {
                if (TextUtils.isEmpty(fName)) {
                    continue;
                }
                final String filePath = path + File.separator + fName;
                if (DEBUG) {
                    Log.d(TAG, "filePath - " + filePath);
                }

                File algFile = new File(filePath);
                if (algFile.exists() && algFile.isFile()) {
                    addFileToWebCache(filePath, allowAll, keepCache);
                } else if (shouldRecurse && algFile.isDirectory()) {
                    // Recursion passes every flag unchanged, so a whole subtree is filtered and
                    // kept the same way.
                    addResourcesToWebCache(filePath, shouldRecurse, allowAll, keepCache);
                }
            }
        } else if (file.isFile()) {
            // A path that points at one file is also accepted and added by its absolute path.
            final String fPath = file.getAbsolutePath();
            if (TextUtils.isEmpty(fPath)) {
                return;
            }
            if (DEBUG) {
                Log.d(TAG, "filePath - " + fPath);
            }
            addFileToWebCache(fPath, allowAll, keepCache);

        }

    }

    private static Runnable createPrefetchTask(final String rootPath, final String pageUrl, final boolean keepLongng) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (DEBUG) {
                        Log.d(TAG, "rootPath - " + rootPath);
                    }

                    // Root: not recursive and filtered, so only top-level scripts, styles and
                    // images are added.
                    addDirToWebCache(rootPath, false, true, keepLongng);

                    // The skeleton folder is looked up under the root path.
                    String skeletonPath = getSkeletonPath(rootPath + File.separator);
                    if (DEBUG) {
                        Log.d(TAG, "skeletonPath - " + skeletonPath);
                    }
                    // Skeleton: recursive and unfiltered, so every file in it is added with keep
                    // set to false, whatever keepLongng is.
                    addDirToWebCache(skeletonPath, true, false, keepLongng);

                    // This may be null when the page has no parent folder, and
                    // addResourcesToWebCache then returns at once.
                    String pagePath = getPagePath(rootPath, pageUrl);
                    if (DEBUG) {
                        Log.d(TAG, "pagePath - " + pagePath);
                    }
                    // Page folder: recursive and filtered, following the same suffix rules as the
                    // root.
                    addDirToWebCache(pagePath, true, true, keepLongng);

                } catch (Exception exp) {
                    // Any exception ends the remaining steps of this task and is logged only in
                    // debug builds.
                    if (DEBUG) {
                        Log.w(TAG, exp.getMessage());
                    }
                }
            }
        };
    }

    private static void addDirToWebCache(String path, boolean shouldRecurse, boolean allowAll, final boolean keepCache) {
        addResourcesToWebCache(path, shouldRecurse, allowAll, keepCache);
    }

    private static void addFileToWebCache(String filePath, boolean allowAll, final boolean keepLongng) {
        // Unfiltered mode adds every file and never asks for it to be kept.
        if (!allowAll) {
            addToWebCache("file://" + filePath, false);
            if (DEBUG) {
                Log.d(TAG, "add to cache - " + "file://" + filePath);
            }
            return;
        }
        boolean isImg = false;
        // Because of ||, the assignment to isImg runs only when the script/style check fails. So
        // a.css gives isImg false and keep equal to keepLongng, a.png gives isImg true and keep
        // false, and app.js matches neither and is skipped.
        if (isScriptOrStyleResource(filePath) || (isImg = isImageResource(filePath))) {
            final String cssOrJsUrl = "file://" + filePath;
            addToWebCache(cssOrJsUrl, keepLongng && !isImg);
            if (DEBUG) {
                Log.d(TAG, "keep resource - " + (keepLongng && !isImg));
                Log.d(TAG, "add to cache - " + cssOrJsUrl);
            }
        }
    }

    /**
     * add url to the slave webview cache, or to the static cache if there is no slave webview
     *
     * @param url file:// or http url
     */
    private static void addToWebCache(String url, final boolean keepLongng) {

        // The current slave webview is preferred, so the URL lands in that instance's cache.
        ISwanAppWebViewManager manager = getSlaveManager();
        if (manager != null) {
            ISwanAppWebView slaveWebView = manager.getWebView();
            if (slaveWebView instanceof NgWebView) {
                // The webview call is posted to the UI thread, and the active-app check is made
                // again there when the task runs.
                SwanAppUtils.runOnUiThread(
                        createAddToWebCacheTask((NgWebView) slaveWebView, url, keepLongng)
                );
                return;
            }
        }

        if (DEBUG) {
            Log.d(TAG, "slave webview instance not found, use static method instead");
        }

        // without a slave webview, only use the static cache when no swan app is active
        if (!isAppActive()) {
            // Execution reaches here when there is no slave manager or when its webview is not an
            // NgWebView.
            BdSailorWebView.addToWebCache(url, keepLongng);
        }
    }

    /**
     * Returns null when the core runtime has no instance; otherwise it returns whatever slave
     * manager the runtime reports as current.
     */
    private static ISwanAppSlaveManager<?> getSlaveManager() {
        SwanAppCoreRuntime runtime = SwanAppCoreRuntime.getInstance();
        if (runtime != null) {
            return runtime.getCurrentSlaveManager();
        }
        return null;
    }

    private static Runnable createAddToWebCacheTask(@NonNull final NgWebView webView, final String url, final boolean keepLongng) {
        return new Runnable() {
            @Override
            public void run() {
                // The check is repeated at run time because an app may have become active between
                // posting and running.
                if (isAppActive()) {
                    return;
                }
                webView.addToWebCache(url, keepLongng, "appjs", 2);
            }
        };
    }

    /**
     * check whether swan app is running in current process
     *
     * @return true if a swan app is running
     */
    public static boolean isAppActive() {

        SwanApp currentApp = SwanApp.getCurrent();
        if (currentApp == null) {
            return false;
        }

        // An app counts as active if it is available or if its launch info already carries an app
        // id, so an app that is still launching also blocks prefetching.
        return currentApp.isAvailable() || !TextUtils.isEmpty(currentApp.getLaunchInfo().getAppId());
    }

    private static boolean isImageResource(String filePath) {
        return endsWithAny(filePath, IMAGE_SUFFIXES);
    }

    private static boolean isScriptOrStyleResource(String filePath) {
        return endsWithAny(filePath, SCRIPT_AND_STYLE_SUFFIXES);
    }

    /**
     * Returns false for a null or empty target and for a null list; otherwise it returns true at
     * the first suffix that matches.
     */
    private static boolean endsWithAny(String target, List<String> suffixes) {
        if (TextUtils.isEmpty(target) || suffixes == null) {
            return false;
        }
        for (String s : suffixes) {
            if (target.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    private static String getPagePath(@NonNull String appPath, String pageUrl) {
        String pageDirPath = null;
        String pagePath = SwanAppUrlUtils.getPathFromUrl(pageUrl);
        if (TextUtils.isEmpty(pagePath)) {
            return pageDirPath;
        }
        // A leading separator is dropped so the parent folder is found at a positive index.
        // /pages/index/index becomes pages/index/index, lastIndex is 11 and the result is
        // appPath/pages/index. /index becomes index, which has no separator, so the result is
        // null.
        if (pagePath.length() > 1 && pagePath.startsWith(File.separator)) {
            pagePath = pagePath.substring(1);
        }
        if (DEBUG) {
            Log.d(TAG, "appPath - " + appPath);
            Log.d(TAG, "pageUrl - " + pageUrl);
            Log.d(TAG, "pagePath - " + pagePath);
        }
        final String fSep = File.separator;
        int lastIndex = pagePath.lastIndexOf(fSep);
        if (lastIndex > 0) {
            String dirPath = pagePath.substring(0, lastIndex);
            pageDirPath = appPath + fSep + dirPath;
        }
        return pageDirPath;
    }

    /**
     * Appends skeleton, after another separator, to the path passed in.
     */
    private static String getSkeletonPath(@NonNull String appPath) {
        return appPath + File.separator + "skeleton";
    }

    /**
     * Reads a switch from the runtime switch provider, falling back to defValue. It runs once for
     * each static switch at class load.
     */
    private static int getIntSwitch(String key, int defValue) {
        int val = SwanAppRuntime.getSwitchProvider().getSwitch(key, defValue);
        if (DEBUG) {
            Log.d(TAG, "[" + key + " = " + val + "]");
        }
        return val;
    }

    /**
     * Boolean counterpart of getIntSwitch, read the same way with the given default.
     */
    private static boolean getBooleanSwitch(String key, boolean defValue) {
        boolean val = SwanAppRuntime.getSwitchProvider().getSwitch(key, defValue);
        if (DEBUG) {
            Log.d(TAG, "[" + key + " = " + val + "]");
        }
        return val;
    }
}
