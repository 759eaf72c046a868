/*
 * Request body for the paged invoice list: a proxied backend path plus JSON params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 获取发票信息列表
 */
public class InvoiceListParam implements KeepAttr {
    public String path = "/c/users/invoice/search";

    public String params;
}
