package com.baidu.crm.te.share.listener;

import android.graphics.Bitmap;

/**
 * Supplies the long screenshot to save; getBitmap may return null when it is made asynchronously.
 */
public interface OnLongScreenShotListener {

    Bitmap getBitmap();

    void getBitmapAsync(OnGetBitMapListener listener);
}
