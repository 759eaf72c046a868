/*
 * Request object for the complaint-status query; queryComplaint sends the order id through
 * NetRequestConfig, not through this field.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class TouShuParam implements KeepAttr {

    public String orderId;
}
