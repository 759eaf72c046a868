/*
 * Callback that receives a new purchase quantity.
 */
package com.baidu.newbridge.detail.view.shopping;

/**
 * 改变购买数量监听
 */

public interface OnBuyNumberChangeListener {

    void onBuyNumberChanged(int buyNumber);
}
