/*
 * Request body for deleting an invoice: a proxied backend path plus JSON-encoded params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 删除发票
 */
public class InvoiceDeleteParam implements KeepAttr {
    public String path = "/c/users/invoice/delete";

    public String params;
}
