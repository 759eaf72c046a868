/*
 * Request body that fetches pay parameters again: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderPayParam implements KeepAttr {

    public String path = "/c/getOrderPayParams";

    public String params;

}
