/*
 * Request body for adding a SKU to the cart: the caller's params string, a path defaulting to
 * /c/cartadd for the shared proxy URL, and the riskAnalyze JSON that ShoppingCarRequest.addSku
 * fills in.
 */
package com.baidu.newbridge.main.shop.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class AddSkuParam implements KeepAttr {
    private String params;
    private String path = "/c/cartadd";
    private String riskAnalyze;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRiskAnalyze() {
        return riskAnalyze;
    }

    public void setRiskAnalyze(String riskAnalyze) {
        this.riskAnalyze = riskAnalyze;
    }
}
