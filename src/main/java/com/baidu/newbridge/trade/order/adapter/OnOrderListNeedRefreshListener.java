/*
 * Callback through which the order list asks its host to reload given order tabs.
 */
package com.baidu.newbridge.trade.order.adapter;

import com.baidu.newbridge.trade.order.constants.Order;

public interface OnOrderListNeedRefreshListener {
    /**
     * 刷新列表
     *
     * @param orders 需要刷新的tab
     */
    public void refresh(Order... orders);
}
