/*
 * Pairs an int statusGroup code with a count for that group. Unlike the detail models it is not
 * Serializable, and both fields default to 0.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderGroupRemindModel implements KeepAttr {

    private int count;
    private int statusGroup;

    public int getCount() {
        return count;
    }

    public int getStatusGroup() {
        return statusGroup;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatusGroup(int statusGroup) {
        this.statusGroup = statusGroup;
    }
}
