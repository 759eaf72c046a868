/*
 * Holds a company's name and unified code, the pair that InvoiceCompanyAdapter displays and passes
 * to its click listener.
 */
package com.baidu.newbridge.trade.invoice.model;

import com.baidu.newbridge.utils.KeepAttr;

public class InvoiceCompanyModel implements KeepAttr {

    private String companyName;
    private String unifiedCode;

    public String getCompanyName() {
        return companyName;
    }

    public String getUnifiedCode() {
        return unifiedCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUnifiedCode(String unifiedCode) {
        this.unifiedCode = unifiedCode;
    }
}
