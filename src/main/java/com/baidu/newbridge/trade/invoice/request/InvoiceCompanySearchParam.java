/*
 * Request body for the company-name lookup: a proxied backend path plus JSON params.
 */
package com.baidu.newbridge.trade.invoice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 联想搜关联公司
 */
public class InvoiceCompanySearchParam implements KeepAttr {
    public String path = "/c/entnamesug";

    public String params;
}
