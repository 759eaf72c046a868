/*
 * Request body for updating an invoice: a proxied backend path plus JSON-encoded params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 更新发票
 */
public class InvoiceUpdateParam implements KeepAttr {
    public String path = "/c/users/invoice/update";

    public String params;
}
