/*
 * Maps order status codes to list tabs. Each constant pairs a tag string with one or more int
 * states. getOrderByState and getOrderByTag scan values() in declaration order and return the
 * first constant that matches, or null when none does. isState does the test for a single
 * constant.
 */
package com.baidu.newbridge.trade.order.constants;

import com.baidu.crm.utils.StringUtil;

public enum Order {
    ALL("0", 0),
    TO_BE_PAID("1", 100),
    TO_BE_DELIVERED("2", 200),
    TO_BE_RECEIVE("3", 500),
    RECEIVED("4", 600, 800),
    CLOSE("5", 700, 900),
    AFTER_SALES("8", -1);

    private String tag;
    private int[] state;

    Order(String tag, int... state) {
        this.tag = tag;
        this.state = state;
    }

    /**
     * For example 800 returns RECEIVED, which lists 600 and 800. A code of 300 returns null
     * because no constant lists it.
     */
    public static Order getOrderByState(int state) {
        for (Order order : values()) {
            if (order.isState(state)) {
                return order;
            }
        }
        return null;
    }

    public static Order getOrderByTag(String tag) {
        for (Order order : values()) {
            if (StringUtil.isEqual(tag, order.getTag())) {
                return order;
            }
        }
        return null;
    }

    public int[] getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public boolean isState(int state) {
        if (this.state == null) {
            return false;
        }
        for (int state1 : this.state) {
            if (Integer.valueOf(state1) == state) {
                return true;
            }
        }
        return false;
    }
}
