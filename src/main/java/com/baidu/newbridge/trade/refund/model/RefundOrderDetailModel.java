/*
 * Holds one refund record as read from JSON: its ids, time fields, amounts, status codes, reason,
 * reject details, evidence images, per-SKU lines and shipping info. Time fields and ids are longs,
 * amounts are strings, and status, type and reason are int codes whose meanings are defined by the
 * code that reads them. The getters return the fields as they are, and the setters store values
 * without checking them. The nested objects and lists stay null when absent.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class RefundOrderDetailModel implements KeepAttr {

    /**
     * These time fields are plain longs. A value absent from the input reads as 0, the same as an
     * explicit zero, so a zero may mean that no time was set.
     */
    private long applyTime;
    private long autoAgreeApplyTime;
    private long autoApplyFailTime;
    private long buyerResponseTime;
    private long completeTime;
    /**
     * Null when the record has no shipping details; its address is parsed lazily by
     * RefundExpressInfo.getAddress.
     */
    private RefundExpressInfo expressInfo;
    private long orderId;
    private long productId;
    private String productName;
    /**
     * The amounts are kept as strings, so any arithmetic or comparison needs parsing first, and a
     * missing amount is null rather than zero.
     */
    private String refundAmount;
    private String refundDesc;
    private String refundFreightAmount;
    private long refundId;
    /**
     * Image references given as strings; null when none were sent.
     */
    private List<String> refundImage;
    private String refundPayAmount;
    /**
     * An int code, while the reason options in RefundReasonModel are keyed by strings.
     */
    private int refundReason;
    /**
     * Absent status and type read as 0, so 0 cannot be told apart from a missing value.
     */
    private int refundStatus;
    private int refundType;
    private long rejectAutoCloseTime;
    private String rejectReason;
    private int shopId;
    private int signed;
    /**
     * One entry per refunded SKU, each with its own count and price.
     */
    private List<RefundSkuModel> skuInfos;
    private int ucid;

    public long getApplyTime() {
        return applyTime;
    }

    public long getAutoAgreeApplyTime() {
        return autoAgreeApplyTime;
    }

    public long getAutoApplyFailTime() {
        return autoApplyFailTime;
    }

    public long getBuyerResponseTime() {
        return buyerResponseTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public RefundExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public String getRefundFreightAmount() {
        return refundFreightAmount;
    }

    public long getRefundId() {
        return refundId;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this model.
     */
    public List<String> getRefundImage() {
        return refundImage;
    }

    public String getRefundPayAmount() {
        return refundPayAmount;
    }

    public int getRefundReason() {
        return refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    public long getRejectAutoCloseTime() {
        return rejectAutoCloseTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSigned() {
        return signed;
    }

    /**
     * Also returns the stored list itself, which may be null.
     */
    public List<RefundSkuModel> getSkuInfos() {
        return skuInfos;
    }

    public int getUcid() {
        return ucid;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAutoAgreeApplyTime(long autoAgreeApplyTime) {
        this.autoAgreeApplyTime = autoAgreeApplyTime;
    }

    public void setAutoApplyFailTime(long autoApplyFailTime) {
        this.autoApplyFailTime = autoApplyFailTime;
    }

    public void setBuyerResponseTime(long buyerResponseTime) {
        this.buyerResponseTime = buyerResponseTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setExpressInfo(RefundExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public void setRefundFreightAmount(String refundFreightAmount) {
        this.refundFreightAmount = refundFreightAmount;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundImage(List<String> refundImage) {
        this.refundImage = refundImage;
    }

    public void setRefundPayAmount(String refundPayAmount) {
        this.refundPayAmount = refundPayAmount;
    }

    public void setRefundReason(int refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setRejectAutoCloseTime(long rejectAutoCloseTime) {
        this.rejectAutoCloseTime = rejectAutoCloseTime;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setSkuInfos(List<RefundSkuModel> skuInfos) {
        this.skuInfos = skuInfos;
    }

    public void setUcid(int ucid) {
        this.ucid = ucid;
    }
}
