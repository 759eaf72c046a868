/*
 * Base PMS callback for package downloads. Subclasses override getDownStreamCallback to give
 * SwanDownloader a per-file callback, which here defaults to null.
 */
package com.baidu.swan.download;

import com.baidu.swan.pms.callback.IDownStreamCallback;
import com.baidu.swan.pms.callback.PMSCallback;
import com.baidu.swan.pms.model.PMSPackage;

/**
 * 用于处理统一下载包的回调的 PMSCallback
 */
public abstract class SwanDownloadCallback<T extends PMSPackage> extends PMSCallback {

    /**
     * 获取文件下载回调
     *
     * @return 返回下载回调
     */
    public IDownStreamCallback<T> getDownStreamCallback() {
        return null;
    }
}
