/*
 * Request body for logistics lookup: a fixed path plus an order id serialized as JSON.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class LogisticInfoParam implements KeepAttr {

    public String path = "/c/orders/logistics";

    public String params;
}
