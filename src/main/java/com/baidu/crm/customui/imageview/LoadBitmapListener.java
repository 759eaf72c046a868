package com.baidu.crm.customui.imageview;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap, or null when loading failed.
 */
public interface LoadBitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
