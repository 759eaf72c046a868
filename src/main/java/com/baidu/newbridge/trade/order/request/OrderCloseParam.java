/*
 * Request body for cancelling an order: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderCloseParam implements KeepAttr {

    public String path = "/c/orders/cancel";

    public String params;


}
