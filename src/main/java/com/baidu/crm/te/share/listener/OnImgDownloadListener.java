package com.baidu.crm.te.share.listener;

import android.graphics.Bitmap;

/**
 * Image download result. The downloaders call onSuccess/onFailed, which pass on to
 * onDownloadSuccess/onDownloadFailed unless overridden.
 */
public abstract class OnImgDownloadListener {

    public void onDownloadSuccess(Bitmap bitmap) {
    }

    public void onDownloadFailed() {
    }

    public void onSuccess(Bitmap bitmap) {
        onDownloadSuccess(bitmap);
    }

    public void onFailed() {
        onDownloadFailed();
    }
}
