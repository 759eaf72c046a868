/*
 * Adapts a list of OrderListModel rows to IPageModel. getItems returns the orders list as set,
 * while the total and page size are always 0 and hasMore is always false.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.crm.customui.listview.page.IPageModel;

import java.util.List;

public class OrderCenterModel implements IPageModel<OrderListModel> {
    public List<OrderListModel> orders;

    @Override
    public List<OrderListModel> getItems() {
        return orders;
    }

    public void setOrders(List<OrderListModel> orders) {
        this.orders = orders;
    }

    @Override
    public int getTotal() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public int getPageSize() {
        return 0;
    }
}
