package com.baidu.swan.download;

/**
 * onFailure may be called for a fetch error as well as a download error.
 */
public interface TypeDownloadListener<PKG> {

    /**
     * 文件下载成功
     *
     * @param pkg 下载包
     */
    void onSuccess(PKG pkg);

    /**
     * 文件下载进度
     *
     * @param current 当前下载进度
     * @param total   文件总进度
     */
    void onProgress(long current, long total);

    /**
     * 文件下载失败
     *
     * @param code    文件下载错误码
     * @param message 文件错误信息
     */
    void onFailure(int code, String message);
}
