/*
 * Single no-argument callback that implementers fill in to react to the service click.
 */
package com.baidu.newbridge.detail.view.base;

/**
 * 商品详情页，点击客服的回调
 */
public interface OnGoodsDetailCSListener {

    void onCsClick();
}
