/*
 * Callback that reports whether the chosen address can be delivered to.
 */
package com.baidu.newbridge.detail.view.shopping;

/**
 * 物流地址改变监听
 */

public interface OnAddressChangeListener {

    void onAddressChanged(boolean deliverable);

}
