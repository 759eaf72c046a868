package com.baidu.newbridge.trade.order.view;

/**
 * What OrderOperateView reports after an order action succeeds. Every callback defaults to a no-op,
 * so listeners override only what they need.
 */
public abstract class OnOrderOperateListener {

    /**
     * Asked before paying; false stops the payment. Allowed unless a listener says otherwise.
     */
    public boolean canOperate(String orderId) {
        return true;
    }

    public void onOrderClosed(String orderId) {
    }

    public void onOrderPaid(String orderId) {
    }

    public void onInvoiceApplied(String orderId) {
    }

    public void onOrderReceived(String orderId) {
    }

    public void onOrderDeleted(String orderId) {
    }

    public void onRefundChanged(String orderId) {
    }
}
