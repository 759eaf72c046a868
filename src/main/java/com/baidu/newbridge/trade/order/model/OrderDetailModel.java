/*
 * Carries the full detail of one order: status codes and texts, payment data, amounts, timestamps,
 * refund data, and nested models for the address, express, shop, invoice and sku lines. It is a
 * plain serializable holder. Its getters return the stored values and references as they are, and
 * its setters overwrite them with no checks. Apart from cantRefund, which starts at 1, every field
 * starts at Java's default of 0 or null.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.pay.PayInfoModel;

import java.io.Serializable;
import java.util.List;

public class OrderDetailModel implements KeepAttr, Serializable {

    /**
     * An int status of the kind Order.getOrderByState maps: for example 200 maps to
     * TO_BE_DELIVERED, and a code no Order constant lists maps to null. orderStatusText is stored
     * separately and is not derived from it.
     */
    private int orderStatus;
    private String orderStatusText;
    /**
     * Nested models may be null when absent, so callers reading addressInfo, expressInfo, shop,
     * payInfo or invoiceInfo must check them before use.
     */
    private PayInfoModel payInfo;
    /**
     * b2bOrderType and productType are int codes with no mapping in this class.
     */
    private int b2bOrderType;
    /**
     * Money amounts such as freightAmount, payAmount and productPayAmount are kept as strings,
     * while payAmountRaw below holds a long. Nothing here keeps the two forms consistent.
     */
    private String freightAmount;
    private String payAmount;
    /**
     * Date fields such as payDate, cancelDate, consignDate, autoClosedDate, autoConfirmDate,
     * createDate and confirmDate are longs that read 0 when unset. Their unit is set by whatever
     * code fills them.
     */
    private long payDate;
    private int productType;
    private String productPayAmount;
    private OrderDetailAddressModel addressInfo;
    private long cancelDate;
    private long consignDate;
    private long autoClosedDate;
    private OrderDetailExtModel expressInfo;
    private OrderDetailShopInfoModel shop;
    /**
     * An int flag rather than a boolean, so any value, not just 0 and 1, can be stored.
     */
    private int isReadAgreement;
    /**
     * Defaults to 1 instead of 0, so an instance built with the default constructor reports 1
     * until setCantRefund is called.
     */
    private int cantRefund = 1;
    private long autoConfirmDate;
    /**
     * The refund status, id and texts default to 0 or null when the order has no refund data.
     */
    private int refundStatus;
    private long refundId;
    private long createDate;
    /**
     * The list is stored and returned by reference, so changes made through getSkus show up in
     * this model.
     */
    private List<OrderSkusModel> skus;
    private long orderId;
    private long confirmDate;
    private long batchId;
    /**
     * payType, payText and payUrl are separate fields; payText and payUrl are not derived from
     * payType here.
     */
    private int payType;
    private String payText;
    private String payUrl;
    /**
     * Raw counterpart of payAmount; the two are set independently.
     */
    private long payAmountRaw;
    private String returnData;
    private String refundStatusText;
    private String refundProductAmount;
    private String refundFreightAmount;
    /**
     * Serializing this model also serializes each nested model and the skus list, so all of them
     * must be serializable for that to succeed.
     */
    private OrderDetailInvoiceInfoModel invoiceInfo;

    public OrderDetailAddressModel getAddressInfo() {
        return addressInfo;
    }

    public long getAutoClosedDate() {
        return autoClosedDate;
    }

    public long getAutoConfirmDate() {
        return autoConfirmDate;
    }

    public int getB2bOrderType() {
        return b2bOrderType;
    }

    public long getBatchId() {
        return batchId;
    }

    public long getCancelDate() {
        return cancelDate;
    }

    public int getCantRefund() {
        return cantRefund;
    }

    public long getConfirmDate() {
        return confirmDate;
    }

    public long getConsignDate() {
        return consignDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public OrderDetailExtModel getExpressInfo() {
        return expressInfo;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public OrderDetailInvoiceInfoModel getInvoiceInfo() {
        return invoiceInfo;
    }

    public int getIsReadAgreement() {
        return isReadAgreement;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public long getPayAmountRaw() {
        return payAmountRaw;
    }

    public long getPayDate() {
        return payDate;
    }

    public PayInfoModel getPayInfo() {
        return payInfo;
    }

    public String getPayText() {
        return payText;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getProductPayAmount() {
        return productPayAmount;
    }

    public int getProductType() {
        return productType;
    }

    public String getRefundFreightAmount() {
        return refundFreightAmount;
    }

    public long getRefundId() {
        return refundId;
    }

    public String getRefundProductAmount() {
        return refundProductAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusText() {
        return refundStatusText;
    }

    public String getReturnData() {
        return returnData;
    }

    public OrderDetailShopInfoModel getShop() {
        return shop;
    }

    public List<OrderSkusModel> getSkus() {
        return skus;
    }

    public void setAddressInfo(OrderDetailAddressModel addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAutoClosedDate(long autoClosedDate) {
        this.autoClosedDate = autoClosedDate;
    }

    public void setAutoConfirmDate(long autoConfirmDate) {
        this.autoConfirmDate = autoConfirmDate;
    }

    public void setB2bOrderType(int b2bOrderType) {
        this.b2bOrderType = b2bOrderType;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setCancelDate(long cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCantRefund(int cantRefund) {
        this.cantRefund = cantRefund;
    }

    public void setConfirmDate(long confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setConsignDate(long consignDate) {
        this.consignDate = consignDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setExpressInfo(OrderDetailExtModel expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setInvoiceInfo(OrderDetailInvoiceInfoModel invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setIsReadAgreement(int isReadAgreement) {
        this.isReadAgreement = isReadAgreement;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayAmountRaw(long payAmountRaw) {
        this.payAmountRaw = payAmountRaw;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public void setPayInfo(PayInfoModel payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setProductPayAmount(String productPayAmount) {
        this.productPayAmount = productPayAmount;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRefundFreightAmount(String refundFreightAmount) {
        this.refundFreightAmount = refundFreightAmount;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundProductAmount(String refundProductAmount) {
        this.refundProductAmount = refundProductAmount;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundStatusText(String refundStatusText) {
        this.refundStatusText = refundStatusText;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public void setShop(OrderDetailShopInfoModel shop) {
        this.shop = shop;
    }

    public void setSkus(List<OrderSkusModel> skus) {
        this.skus = skus;
    }
}
