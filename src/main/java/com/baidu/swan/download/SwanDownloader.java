/*
 * Builds and starts PMS download tasks for one package. createDownloadTask wraps the package in a
 * PMSDownloadParam and the callback's per-file downstream callback in a
 * PMSDownStreamCallbackGuard. downloadPackage then enqueues that task on the PMSDownloadManager
 * singleton and starts a task group that reports to the same callback.
 */
package com.baidu.swan.download;

import com.baidu.swan.pms.model.PMSPackage;
import com.baidu.swan.pms.network.download.task.PMSDownStreamCallbackGuard;
import com.baidu.swan.pms.network.download.task.PMSDownloadManager;
import com.baidu.swan.pms.network.download.task.PMSDownloadParam;
import com.baidu.swan.pms.network.download.task.PMSDownloadTask;
import com.baidu.swan.pms.network.download.task.PMSDownloadTaskGroup;

public class SwanDownloader {

    /**
     * 创建下载任务
     *
     * @param pmsPackage 下载包
     * @param callback   下载回调
     * @param <T>        下载包类型
     * @return 下载任务，参数为空时返回 null
     */
    public static <T extends PMSPackage> PMSDownloadTask createDownloadTask(final T pmsPackage,
                                                                            final SwanDownloadCallback<T> callback) {
        // If either argument is null, the method returns null and builds no param, guard or task.
        if (pmsPackage == null || callback == null) {
            return null;
        }
        PMSDownloadParam downloadParam = new PMSDownloadParam(pmsPackage);
        // The base SwanDownloadCallback returns null here, so subclasses must override
        // getDownStreamCallback to receive per-file events; the value goes to the guard unchanged.
        PMSDownStreamCallbackGuard callbackGuard
                = new PMSDownStreamCallbackGuard<>(callback.getDownStreamCallback());
        return new PMSDownloadTask<>(downloadParam, pmsPackage, callbackGuard);
    }

    /**
     * 直接下载包
     *
     * @param pmsPackage 下载包
     * @param callback   下载回调
     * @param <T>        下载包
     */
    public static <T extends PMSPackage> void downloadPackage(T pmsPackage, SwanDownloadCallback callback) {
        PMSDownloadTask task = createDownloadTask(pmsPackage, callback);
        // The group is built on the same callback as the task, so group-level and per-file events
        // both reach one SwanDownloadCallback.
        PMSDownloadTaskGroup downloadTaskGroup = new PMSDownloadTaskGroup(callback);
        // The task is enqueued with the manager first, and the enqueue result is what the group
        // tracks; start() runs only after this add.
        downloadTaskGroup.add(PMSDownloadManager.getInstance().enqueue(task));
        downloadTaskGroup.start();
    }
}
