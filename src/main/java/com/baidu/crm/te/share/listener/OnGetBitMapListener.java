package com.baidu.crm.te.share.listener;

/**
 * Handed to OnLongScreenShotListener.getBitmapAsync when the screenshot is not ready yet.
 */
public interface OnGetBitMapListener {
}
