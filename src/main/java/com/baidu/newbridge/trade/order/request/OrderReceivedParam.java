/*
 * Request body confirming receipt of goods: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderReceivedParam implements KeepAttr {

    public String path = "/c/orders/receive";

    public String params;

}
