/*
 * Holds one order row for the order list, which OrderCenterModel returns as its items. Alongside
 * the raw skus it keeps sortSku, the result of OrderUtils.groupSkusBySpu on skus. setSkus rebuilds
 * sortSku at once, getSortSku rebuilds it on demand when it is empty, and setSortSku replaces it
 * directly.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.trade.order.utils.OrderUtils;
import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.utils.pay.PayInfoModel;

import java.util.List;

public class OrderListModel implements KeepAttr {

    /**
     * orderStatus holds an int status that Order.getOrderByState can map, for example 100 to
     * TO_BE_PAID.
     */
    private int orderStatus;
    private String orderStatusText;
    private long orderId;
    private OrderShopModel shop;
    private long createDate;
    private long refundId;
    private int payType;
    private String payText;
    private PayInfoModel payInfo;
    private OrderSellerInfoModel sellerInfo;
    private String aid;
    private List<OrderSkusModel> skus;
    private String payAmount;
    private long batchId;
    private String payUrl;
    private int b2bOrderType;
    /**
     * productPayAmount and freightAmount are ints here, while payAmount is a string and
     * OrderDetailModel holds the same-named amounts as strings. Values moving between the two
     * models therefore need conversion.
     */
    private int productPayAmount;
    private int refundStatus;
    private String refundStatusText;
    /**
     * An int code with no mapping in this class; it defaults to 0.
     */
    private int priceMode;
    /**
     * Marked transient, so serializers that honor the modifier skip it. A row whose skus field is
     * filled without setSkus gets its grouping on the first getSortSku call.
     */
    private transient List<OrderSkusModel> sortSku;
    private int freightAmount;

    public String getAid() {
        return aid;
    }

    public int getB2bOrderType() {
        return b2bOrderType;
    }

    public long getBatchId() {
        return batchId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getFreightAmount() {
        return freightAmount;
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

    public int getPriceMode() {
        return priceMode;
    }

    public int getProductPayAmount() {
        return productPayAmount;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusText() {
        return refundStatusText;
    }

    public OrderSellerInfoModel getSellerInfo() {
        return sellerInfo;
    }

    public OrderShopModel getShop() {
        return shop;
    }

    public List<OrderSkusModel> getSkus() {
        return skus;
    }

    // Lazily builds the sorted sku list when it is not yet available
    public List<OrderSkusModel> getSortSku() {
        // The list is rebuilt whenever ListUtil.isEmpty reports the cache empty, so an order whose
        // grouping comes out empty is regrouped on every call rather than once.
        if (ListUtil.isEmpty(sortSku)) {
            // Reads the current skus field, so a skus list replaced without setSkus is picked up
            // only while the cache is empty.
            sortSku = OrderUtils.groupSkusBySpu(skus);
        }
        return sortSku;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setB2bOrderType(int b2bOrderType) {
        this.b2bOrderType = b2bOrderType;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setFreightAmount(int freightAmount) {
        this.freightAmount = freightAmount;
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

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public void setProductPayAmount(int productPayAmount) {
        this.productPayAmount = productPayAmount;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundStatusText(String refundStatusText) {
        this.refundStatusText = refundStatusText;
    }

    public void setSellerInfo(OrderSellerInfoModel sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setShop(OrderShopModel shop) {
        this.shop = shop;
    }

    public void setSkus(List<OrderSkusModel> skus) {
        this.skus = skus;
        // Regrouping here keeps sortSku in step with the new skus. It also discards any list
        // passed earlier to setSortSku, so callers who want their own order must call setSortSku
        // after setSkus.
        this.sortSku = OrderUtils.groupSkusBySpu(skus);
    }

    /**
     * Stores the list as given. Passing a list that ListUtil.isEmpty treats as empty makes the
     * next getSortSku call regroup from skus.
     */
    public void setSortSku(List<OrderSkusModel> sortSku) {
        this.sortSku = sortSku;
    }
}
