package com.baidu.crm.customui.imageview;

/**
 * Outcome of an AImageView load, delivered on the UI thread.
 */
public interface OnImageLoadListener {
    void onSuccess();

    void onFailure();
}
