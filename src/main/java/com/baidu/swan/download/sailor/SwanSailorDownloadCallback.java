/*
 * Forwards PMS download events for a SailorZip to an optional TypeDownloadListener. SwanDownloader
 * obtains the inner downStreamCallback through getDownStreamCallback. Its finish, progress and
 * error hooks run the base behaviour first and then forward to listener when one is set, and fetch
 * errors on the outer callback also go to onFailure. Each hook reads listener when it fires, so
 * assigning it later still takes effect.
 */
package com.baidu.swan.download.sailor;

import android.os.Bundle;

import com.baidu.swan.download.SwanDownloadCallback;
import com.baidu.swan.download.TypeDownloadListener;
import com.baidu.swan.pms.callback.AbsPMSDownStreamCallback;
import com.baidu.swan.pms.callback.IDownStreamCallback;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.util.Set;

public class SwanSailorDownloadCallback extends SwanDownloadCallback<SailorZip> {

    /**
     * Null means events get only the base handling; every forward checks this field first.
     */
    public TypeDownloadListener<SailorZip> listener;

    public IDownStreamCallback<SailorZip> downStreamCallback = new AbsPMSDownStreamCallback<SailorZip>() {

        @Override
        public Bundle handleBundle(Bundle bundle, Set<String> set) {
            // Delegates to the handleBundle that the outer class inherits.
            return SwanSailorDownloadCallback.this.handleBundle(bundle, set);
        }

        @Override
        public int getCategory() {
            return 200;
        }

        @Override
        public String getDownloadPath(SailorZip sailorZip) {
            return null;
        }

        @Override
        public void onDownloadError(SailorZip sailorZip, PMSError error) {
            super.onDownloadError(sailorZip, error);
            if (SwanSailorDownloadCallback.this.listener != null) {
                SwanSailorDownloadCallback.this.listener.onFailure(error.errorCode, error.errorMsg);
            }
            // The downloaded file at sailorZip.filePath is deleted after the listener is told, so
            // onFailure must not rely on that file still existing.
            SwanAppFileUtils.deleteFile(sailorZip.filePath);
        }

        @Override
        public void onDownloadFinish(SailorZip sailorZip) {
            super.onDownloadFinish(sailorZip);
            if (SwanSailorDownloadCallback.this.listener != null) {
                SwanSailorDownloadCallback.this.listener.onSuccess(sailorZip);
            }
        }

        @Override
        public void onDownloadProgress(SailorZip sailorZip) {
            super.onDownloadProgress(sailorZip);
            if (SwanSailorDownloadCallback.this.listener != null) {
                // Progress is passed as currentSize out of size; for example, currentSize 512 and
                // size 2048 give onProgress(512, 2048).
                SwanSailorDownloadCallback.this.listener.onProgress(sailorZip.currentSize, sailorZip.size);
            }
        }

        @Override
        public void onDownloadStart(SailorZip sailorZip) {
            super.onDownloadStart(sailorZip);
        }
    };

    @Override
    public IDownStreamCallback<SailorZip> getDownStreamCallback() {
        return downStreamCallback;
    }

    @Override
    public void onFetchError(PMSError error) {
        super.onFetchError(error);
        if (listener != null) {
            // A failure to fetch package info reaches the same onFailure as a failed download, so
            // the listener sees both kinds through one method.
            listener.onFailure(error.errorCode, error.errorMsg);
        }
    }

    @Override
    public void onFetchSuccess() {
        super.onFetchSuccess();
    }
}
