/*
 * Request body for deleting an order: a fixed path plus JSON params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderDeleteParam implements KeepAttr {

    public String path = "/c/orders/delete";

    public String params;

}
