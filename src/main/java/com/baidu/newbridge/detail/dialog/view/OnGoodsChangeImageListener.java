/*
 * Callback that carries the image URL for the chosen goods.
 */
package com.baidu.newbridge.detail.dialog.view;

/**
 * 商品型号变更回调
 */
public interface OnGoodsChangeImageListener {
    void onImageChange(String url);
}
