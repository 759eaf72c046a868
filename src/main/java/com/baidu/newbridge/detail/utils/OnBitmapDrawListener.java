package com.baidu.newbridge.detail.utils;

/**
 * Called by URLDrawable when its bitmap has been recycled, letting the owner reload it.
 */
public interface OnBitmapDrawListener {
    void onBitmapDraw();
}
