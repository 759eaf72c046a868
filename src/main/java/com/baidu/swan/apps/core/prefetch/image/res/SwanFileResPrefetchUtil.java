package com.baidu.swan.apps.core.prefetch.image.res;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.swan.apps.core.prefetch.PrefetchEvent;
import com.baidu.swan.apps.performance.data.SwanLaunchOpt;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;

import java.io.File;

/**
 * 用于缓存本地资源到内存
 */
public class SwanFileResPrefetchUtil {

    public static void prefetchFileRes(@NonNull final PrefetchEvent event) {
        // The newer path takes over entirely when its switch is on, so the launch-optimisation
        // check below never runs in that case.
        if (SwanFileResPrefetchUtilNew.ADD_TO_CACHE_ENABLED) {
            SwanFileResPrefetchUtilNew.prefetchForEvent(event);
            return;
        }

        if (!SwanLaunchOpt.isLaunchOptEnabled()) {
            return;
        }

        final String appPath = event.appPath;
        if (TextUtils.isEmpty(appPath)) {
            return;
        }
        final File appDir = new File(appPath);
        // A missing package folder ends the call before any task is queued.
        if (!appDir.exists()) {
            return;
        }
        SwanAppExecutorUtils.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        addResToWebCache(appPath);
                        // This can be null (see getPageDirPath), and addCssJsToWebCache then
                        // returns at once, so only the root is scanned.
                        String pageDirPath = getPageDirPath(appPath, event.pageUrl);
                        addResToWebCache(pageDirPath);
                    }
                },
                "addFileResToMemoryCache"
        );
    }

    private static void addResToWebCache(String appPath) {
        addCssJsToWebCache(appPath);
    }

    /**
     * get the directory path of the page by page url
     */
    private static String getPageDirPath(@NonNull String appPath, String pageUrl) {
        // Example: a page path of pages/index/index gives lastIndex 11 and the result
        // appPath/pages/index. A path with no separator, or with one only at index 0, leaves the
        // result null.
        String pageDirPath = null;
        String pagePath = SwanAppUrlUtils.getPathFromUrl(pageUrl);
        if (TextUtils.isEmpty(pagePath)) {
            return pageDirPath;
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
     * add all the css and js files to memory cache
     *
     * @param path file path
     */
    private static void addCssJsToWebCache(String path) {

        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // Only direct children are examined; subdirectories are skipped, not descended into.
        if (file.isDirectory()) {
            String[] fileList = file.list();
            if (fileList == null || fileList.length == 0) {
                return;
            }

            String fSep = File.separator;

            for (String fName : fileList) {
                if (TextUtils.isEmpty(fName)) {
                    continue;
                }
                String filePath = path + fSep + fName;
                File algFile = new File(filePath);
                if (algFile.exists() && algFile.isFile()) {
                    // Matching is by suffix only, so a.css and b.js are added while a.png or
                    // a.json are ignored.
                    if (filePath.endsWith(".css") || filePath.endsWith(".js")) {
                        BdSailorWebView.addToWebCache("file://" + filePath, true);
                    }
                }
            }
        } else if (file.isFile()) {
            String fPath = file.getAbsolutePath();
            if (TextUtils.isEmpty(fPath)) {
                return;
            }
            if (fPath.endsWith(".css") || fPath.endsWith(".js")) {
                BdSailorWebView.addToWebCache("file://" + fPath, true);
            }
        }
    }
}
