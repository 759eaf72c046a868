/*
 * Request body for invoice detail lookup: a proxied backend path plus JSON params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 查询发票详情
 */
public class InvoiceDetailParam implements KeepAttr {
    public String path = "/c/users/invoice/detail";

    public String params;
}
