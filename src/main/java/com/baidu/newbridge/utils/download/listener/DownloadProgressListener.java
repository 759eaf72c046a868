/*
 * Callbacks for one download, each given its DownloadModel: at start, at finish, and on progress
 * with a float value and the current size.
 */
package com.baidu.newbridge.utils.download.listener;

import com.baidu.newbridge.utils.download.model.DownloadModel;

public interface DownloadProgressListener {

    /**
     * 下载失败的回调
     */
    void onDownloadStart(DownloadModel downloadModel);

    /**
     * 完成下载的回调
     */
    void onDownloadFinish(DownloadModel downloadModel);


    /**
     * 进度的回调
     */
    void onDownloadProgress(DownloadModel downloadModel, float progress, long currentSize);
}
