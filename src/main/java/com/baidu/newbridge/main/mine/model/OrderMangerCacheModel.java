/*
 * Wraps a list of order group reminders. The list is null until setList runs, and the setter keeps
 * the given reference.
 */
package com.baidu.newbridge.main.mine.model;

import com.baidu.newbridge.trade.order.model.OrderGroupRemindModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class OrderMangerCacheModel implements KeepAttr {
    private List<OrderGroupRemindModel> list;

    public List<OrderGroupRemindModel> getList() {
        return list;
    }

    public void setList(List<OrderGroupRemindModel> list) {
        this.list = list;
    }
}
