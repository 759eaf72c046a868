/*
 * Compiles the files of a downloaded mini-app bundle into a V8 engine's code cache.
 * preloadAotForApp finds the bundle folder from the app id and version and points the engine's
 * code-cache setting at that folder. It then starts a new thread that compiles the files directly
 * in the root, followed by everything under the page's directory, recursively. Every file passes
 * through cacheJsFile, which checks that no app is active and that the engine is ready and alive,
 * and accepts only .js files outside EXCLUDED_SUFFIXES. It then splits the path into a parent
 * directory and a file name for compileToCodeCache.
 */
package com.baidu.swan.apps.core.master.aot;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.v8engine.V8Engine;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.cache.V8CodeCacheHelper;
import com.baidu.swan.apps.engine.AiBaseV8Engine;
import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.SwanAppThreadUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * V8 Master提前编译解析工具类
 */
class SwanMasterJsAOTUtils {

    /**
     * js 文件结尾的多种file
     */
    public static final List<String> EXCLUDED_SUFFIXES = Arrays.asList(
            // need not js compile
            ".css.js",
            ".swan.js",
            "allRegisteredSJS.js",
            "allImportedCssContent.js",
            "vh_style_polyfill.js"
    );

    /**
     * Used only to gate debug logging.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "SwanMasterJsAOTUtils";

    public SwanMasterJsAOTUtils() {
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 对小程序JS进行AOT编译
     *
     * @param appPath 小程序所在路径
     */
    public static void compileAotPath(AiBaseV8Engine engine, String appPath, boolean isDir) {
        // When isDir is false, only files directly in the directory are compiled, not
        // subdirectories.
        compileAotFiles(engine, appPath, isDir);
    }

    /**
     * 获取页面缓存目录
     *
     * @param appPath  小程序所在路径
     * @param pageUrl 需要处理获取pagePath的PageUrl
     * @return 缓存到具体的aot目录
     */
    public static String getPageAotDir(String appPath, String pageUrl) {
        // Returns null when no page directory can be derived. compileAotFiles then returns at its
        // empty-path check.
        return resolvePagePath(appPath, pageUrl);
    }

    /**
     * 小程序JS AOT编译
     * @param engine V8 engine
     *
     * @param path 根路径
     * @param recursve 是否递归编译
     */
    public static void compileAotFiles(AiBaseV8Engine engine, String path, boolean recursve) {
        // A null or empty path, for example an unresolved page directory, does nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            // File.list returns null on an I/O error, so that case is treated the same as an empty
            // directory.
            String[] list = file.list();
            if (list == null || list.length == 0) {
                return;
            }

            for (String name : list) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                String aotPath = path + File.separator + name;
                File aotFile = new File(aotPath);
                if (DEBUG) {
                    Log.d(TAG, "filePath - " + aotPath);
                }

                // Plain files are compiled. Subdirectories are entered only when recursion is
                // requested, so the root pass stays shallow.
                if (aotFile.exists() && aotFile.isFile()) {
                    cacheJsFile(engine, aotPath);
                } else if (recursve && aotFile.isDirectory()){
                    compileAotFiles(engine, aotPath, recursve);
                }
            }
        } else if (file.isFile()){
            // A path that names a single file is compiled directly.
            String filePath = file.getAbsolutePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            if (DEBUG) {
                Log.d(TAG, "filePath - " + filePath);
            }

            cacheJsFile(engine, filePath);
        }
    }

    /**
     * 根据页面路由进行预加载
     *
     * @param engine V8 engine
     * @param appId 小程序id
     * @param versionCode 版本号
     * @param pageUrl 页面路由
     */
    public static void preloadAotForApp(
            AiBaseV8Engine engine,
            String appId,
            long versionCode,
            @Nullable String pageUrl) {

        if (engine == null) {
            return;
        }

        // A blank app id or a non-positive version cannot name a bundle folder.
        if (TextUtils.isEmpty(appId) || versionCode <= 0) {
            return;
        }

        // 获取已下载的离线包路径
        String appPath = SwanAppBundleHelper.ReleaseBundleHelper.getBundleFolder(appId, String.valueOf(versionCode)).getPath() + File.separator;
        if (DEBUG) {
            Log.d(TAG, "appId - " + appId);
            Log.d(TAG, "app version - " + versionCode);
            Log.d(TAG, "page url  - " + pageUrl);
            Log.d(TAG, "appPath  - " + appPath);
        }

        File root = new File(appPath);
        if (!root.exists()) {
            if (DEBUG) {
                Log.d(TAG, "appPath is not exist");
            }
            return;
        }

        // set aot cache dir
        setAotCacheDir(engine, appPath);

        Runnable aotRunnable = createAotRunnable(engine, appPath, pageUrl);
        // 多线程提前缓存编译JS代码
        SwanAppThreadUtils.runOnNewThread(
                aotRunnable,
                TAG, 3);
    }

    /**
     * Create aot runnable
     *
     * @param engine engine
     * @param rootPath  父路径
     * @param pageUrl pageUrl
     *
     * @return runnable
     */
    public static Runnable createAotRunnable(
            final AiBaseV8Engine engine,
            final String rootPath,
            final String pageUrl) {
        // 多线程提前缓存编译JS代码
        Runnable aotRunnable = new Runnable() {
            @Override
            public void run() {
                // Any exception in the worker is caught and logged only in debug builds, so a
                // failed walk just stops early.
                try {
                    if (isDebug()) {
                        Log.d(TAG, "rootPath - " + rootPath);
                    }

                    // 根目录js编译
                    SwanMasterJsAOTUtils.compileAotPath(
                            engine,
                            rootPath,
                            false);

                    // 根据pageUrl编译相应目录
                    String pageAotDir = SwanMasterJsAOTUtils.getPageAotDir(
                            rootPath,
                            pageUrl);
                    if (isDebug()) {
                        Log.d(TAG, "pagePath - " + pageAotDir);
                    }

                    // The page's directory is compiled recursively. A null directory makes this
                    // call a no-op.
                    SwanMasterJsAOTUtils.compileAotPath(
                            engine,
                            pageAotDir,
                            true);
                } catch (Exception e) {
                    if (isDebug()) {
                        Log.w(TAG, e.getMessage());
                    }
                }

            }
        };

        return aotRunnable;
    }

    public static String resolvePagePath(@NonNull String appPath, String pageUrl) {
        // A leading separator is stripped only when the path is longer than one character, so "/"
        // stays "/" and yields null below.
        String pagePath = SwanAppUrlUtils.getPagePath(pageUrl);
        if (TextUtils.isEmpty(pagePath)) {
            return null;
        }

        if (pagePath.length() > 1 && pagePath.startsWith(File.separator)) {
            pagePath = pagePath.substring(1);
        }

        if (DEBUG) {
            Log.d(TAG, "appPath - " + appPath);
            Log.d(TAG, "pageUrl - " + pageUrl);
            Log.d(TAG, "pagePath - " + pagePath);
        }

        int index = pagePath.lastIndexOf(File.separator);
        // A page path with no separator after position 0 has no directory of its own; the root
        // pass already covers it.
        if (index <= 0) {
            return null;
        }

        // For example, the page path "pages/index/index" has its last separator at 11, which gives
        // appPath + "/" + "pages/index".
        String aotDir = appPath + File.separator + pagePath.substring(0, index);
        return aotDir;
    }

    public static boolean isJsFile(String filePath) {
        // Only paths that end in ".js" count as JavaScript.
        return !TextUtils.isEmpty(filePath) && filePath.endsWith(".js");
    }

    public static boolean endsWithAny(String filePath, List<String> suffixes) {
        if (TextUtils.isEmpty(filePath) || suffixes == null) {
            return false;
        }

        for (String suffix : suffixes) {
            if (filePath.endsWith(suffix)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasActiveApp() {
        SwanApp app = SwanApp.get();
        if (app == null) {
            return false;
        }
        // An app counts as active once it is loaded, or once its info carries a non-empty app id.
        return app.isAppLoaded() || !TextUtils.isEmpty(app.getInfo().getAppId());
    }

    /**
     * Should aot compile
     *
     * @param filePath file full path
     * @return true need compile v8 aot, false needless
     */
    public static boolean shouldAotCompile(String filePath) {
        // For example, "a/page.js" is compiled, but "a/page.swan.js" and "a/page.json" are not.
        return isJsFile(filePath) && !endsWithAny(filePath, EXCLUDED_SUFFIXES);
    }

    public static void setAotCacheDir(@NonNull AiBaseV8Engine engine, String appPath) {
        if (DEBUG) {
            Log.d(TAG, "set aot dir - " + appPath);
        }

        // The code-cache setting is built from the "appjs" key and the app's bundle path.
        engine.setCodeCacheSetting(V8CodeCacheHelper.buildCacheSetting(
                "appjs", appPath));
    }

    /**
     * split parent dir and filename
     *
     * @param filePath javascript file path
     * @return Pair<parent dir, filename>
     */
    public static Pair<String, String> splitPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        if (DEBUG) {
            Log.d(TAG, "filePath - " + filePath);
        }

        // For example, "/data/app/app.js" gives ("/data/app/", "app.js"); the parent keeps its
        // trailing separator. A path without a separator gives ("", name).
        int index = filePath.lastIndexOf(File.separator);
        if (index == -1) {
            if (DEBUG) {
                Log.d(TAG, "parent dir is empty");
                Log.d(TAG, "file name - " + filePath);
            }

            return new Pair<>("", filePath);
        }

        String parentDir = filePath.substring(0, index + 1);
        String filename = filePath.substring(index + 1);

        if (DEBUG) {
            Log.d(TAG, "parent dir - " + parentDir);
            Log.d(TAG, "file name - " + filename);
        }

        return new Pair<>(parentDir, filename);
    }

    /**
     * cache javascript code to v8
     *
     * @param engine   engine
     * @param filePath file full path
     */
    public static void cacheJsFile(AiBaseV8Engine engine, String filePath) {
        if (engine == null) {
            return;
        }

        // This is checked for every file, so the walk stops compiling as soon as an app becomes
        // active.
        if (hasActiveApp()) {
            return;
        }

        V8Engine v8 = engine.getV8Engine();
        // Also skipped while V8 is absent or not yet ready.
        if (v8 == null || !v8.isReady()) {
            if (DEBUG) {
                Log.d(TAG, "v8 is not init");
            }
            return;
        }

        if (engine.isFinishing()
                || engine.isDestroying()
                || engine.isDestroyed()) {
            if (DEBUG) {
                Log.d(TAG, "v8 is destroy");
            }
            return;
        }

        if (shouldAotCompile(filePath)) {
            Pair<String, String> result = splitPath(filePath);
            if (result != null) {
                // splitPath returns null only for an empty path, which shouldAotCompile has
                // already rejected.
                engine.compileToCodeCache(result.first, result.second);
            }

            if (DEBUG) {
                Log.d(TAG, "aot to cache - " + filePath);
                Log.d(TAG, "v8 master id - " + engine.engineId);
            }
        }
    }
}
