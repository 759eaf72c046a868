/*
 * Request body asking the seller to ship: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderNoticeParam implements KeepAttr {

    public String path = "/c/orders/notify";

    public String params;

}
