/*
 * Callback with one no-argument method that signals drawing has finished.
 */
package com.baidu.newbridge.detail.view.base;

public interface OnGoodsDetailDrawListener {
    void onFinish();
}
