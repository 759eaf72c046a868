/*
 * Request body for adding an invoice: a proxied backend path plus JSON-encoded params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 新增发票
 */
public class InvoiceAddParam implements KeepAttr {
    public String path = "/c/users/invoice/add";

    public String params;
}
