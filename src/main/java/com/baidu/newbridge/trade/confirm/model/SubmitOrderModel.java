/*
 * Holds the result of placing an order: ids for the order and its batch, the amount to pay,
 * payment details as a PayInfoModel, and a pay URL. All fields are plain values with getters and
 * setters and no checks. Callers read these values after submitting an order.
 */
package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.pay.PayInfoModel;

public class SubmitOrderModel implements KeepAttr {

    private String aid;
    /**
     * Both ids are primitive longs, so they read 0 when never set rather than null.
     */
    private long batchId;
    private String orderAddType;
    private long orderId;
    /**
     * The amount to pay is a string, like the amounts in ConfirmOrderListModel, and stays null
     * until set.
     */
    private String payAmount;
    /**
     * Payment details are held as a PayInfoModel; this field is null until a value is set.
     */
    private PayInfoModel payInfo;
    /**
     * Stays null until set, so check it before use; the other string fields behave the same way.
     */
    private String payUrl;

    public String getAid() {
        return aid;
    }

    public long getBatchId() {
        return batchId;
    }

    public String getOrderAddType() {
        return orderAddType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public PayInfoModel getPayInfo() {
        return payInfo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setOrderAddType(String orderAddType) {
        this.orderAddType = orderAddType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayInfo(PayInfoModel payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
