/*
 * Holds the parameters the payment cashier needs as a plain bean. PayManger.startPay reads every
 * field and copies it into a Bundle of strings. The class is Serializable, so the whole object can
 * be passed where Java serialization is used.
 */
package com.baidu.newbridge.utils.pay;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 支付所需参数
 */
public class PayInfoModel implements KeepAttr, Serializable {

    /**
     * String fields that are never set stay null, and startPay passes those nulls into the Bundle
     * as they are.
     */
    private String appKey;
    private String bizInfo;
    private String cashierBizInfo;
    private String dealId;
    private String dealTitle;
    private String mobile;
    private String rsaSign;
    /**
     * Converted to text with String.valueOf before it is sent, so a value that was never set goes
     * out as "0".
     */
    private int signFieldsRange;
    /**
     * Also sent as text: 1999 becomes "1999", and an unset amount becomes "0".
     */
    private long totalAmount;
    private String tpOrderId;
    private String tpuid;

    public String getAppKey() {
        return appKey;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getCashierBizInfo() {
        return cashierBizInfo;
    }

    public String getDealId() {
        return dealId;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRsaSign() {
        return rsaSign;
    }

    public int getSignFieldsRange() {
        return signFieldsRange;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public String getTpOrderId() {
        return tpOrderId;
    }

    public String getTpuid() {
        return tpuid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setCashierBizInfo(String cashierBizInfo) {
        this.cashierBizInfo = cashierBizInfo;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRsaSign(String rsaSign) {
        this.rsaSign = rsaSign;
    }

    public void setSignFieldsRange(int signFieldsRange) {
        this.signFieldsRange = signFieldsRange;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTpOrderId(String tpOrderId) {
        this.tpOrderId = tpOrderId;
    }

    public void setTpuid(String tpuid) {
        this.tpuid = tpuid;
    }
}
