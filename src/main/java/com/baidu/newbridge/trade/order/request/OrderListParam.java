/*
 * Request body for the order list: a fixed path plus a caller-supplied JSON params string.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderListParam implements KeepAttr {

    public String path = "/c/orderlist";

    public String params;
}
