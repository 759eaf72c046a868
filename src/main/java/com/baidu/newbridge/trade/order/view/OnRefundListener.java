/*
 * Callback with one no-argument method, forwarded by the goods info view to its goods list.
 */
package com.baidu.newbridge.trade.order.view;

/**
 * 退货
 */
public interface OnRefundListener {
    void onRefund();

}
