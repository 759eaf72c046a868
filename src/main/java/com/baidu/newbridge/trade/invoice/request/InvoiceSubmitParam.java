/*
 * Request body for applying for an invoice on an order: a proxied path plus JSON params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 申请开票
 */
public class InvoiceSubmitParam implements KeepAttr {
    public String path = "/c/orders/invoice/apply";

    public String params;
}
