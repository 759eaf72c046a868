/*
 * Request body for order detail: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderDetailParam implements KeepAttr {

    public String path = "/c/orderdetail";

    public String params;

}
