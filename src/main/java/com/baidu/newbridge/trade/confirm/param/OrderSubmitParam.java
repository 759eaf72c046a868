/*
 * Request body for submitting an order: the caller's params string, a backend path that defaults
 * to /c/orderbuyv2, and a device risk payload.
 */
package com.baidu.newbridge.trade.confirm.param;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderSubmitParam implements KeepAttr {

    /**
     * path : /c/orderbuyv2
     */

    private String params;
    private String path = "/c/orderbuyv2";
    /**
     * JSON string of device fields, built and set by ConfirmOrderRequest.submitOrder before
     * sending.
     */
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
