/*
 * Describes one SKU line of an order: display text, prices, amounts, quantity, ids and refund
 * state, filled by Gson and Serializable. The refund detail arrives as a JSON string in
 * refundStatusDetail. getOrderRefundModel parses it on first use and caches the result in a
 * transient field. The transient fields (selection, simple flag, cached refund) hold UI or cache
 * state, so Java serialization and Gson with default settings skip them, and they come back false
 * or null after a round trip.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 订单sku数据
 *
 */
public class OrderSkusModel implements KeepAttr, Serializable {


    private String errorText;
    private String image;
    private String name;
    private String productUrl;
    private String price;
    private int quantity;
    private String skuDesc;
    private String refundStatusDetail;
    /**
     * The three amounts are longs while price and salePrice are strings; no conversion between the
     * two forms happens in this class.
     */
    private long paymentAmount;
    private long freightAmount;
    private String salePrice;
    private long subPayAmount;
    /**
     * UI selection state; it is reset to false whenever the object is deserialized.
     */
    private transient boolean isSelect;
    private long subOrderId;
    private long refundId;
    private int refundStatus;
    private long spu;
    private long sku;
    private transient boolean isSimple;
    private String refundAid;
    /**
     * Cache for getOrderRefundModel; null means not yet parsed, or parsed to nothing.
     */
    private transient OrderRefundModel orderRefundModel;//售后详情对象
    private int scene;
    private String unitCode;//sku的计量单位编号
    private int currencyUnit;//商品的价格单位，人民币、美元等

    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public String getErrorText() {
        return errorText;
    }

    public long getFreightAmount() {
        return freightAmount;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取售后信息
     */
    public OrderRefundModel getOrderRefundModel() {
        // The string is parsed only while the cache is null. If parsing yields null, the cache
        // stays null and the next call parses again.
        if (orderRefundModel == null) {
            orderRefundModel = GsonHelper.fromJson(refundStatusDetail, OrderRefundModel.class);
        }
        return orderRefundModel;
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getPrice() {
        return price;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRefundAid() {
        return refundAid;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundStatusDetail() {
        return refundStatusDetail;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getScene() {
        return scene;
    }

    public long getSku() {
        return sku;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSpu() {
        return spu;
    }

    public long getSubOrderId() {
        return subOrderId;
    }

    public long getSubPayAmount() {
        return subPayAmount;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSimple() {
        return isSimple;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setFreightAmount(long freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A value set here is returned by getOrderRefundModel without looking at refundStatusDetail,
     * as long as it is not null.
     */
    public void setOrderRefundModel(OrderRefundModel orderRefundModel) {
        this.orderRefundModel = orderRefundModel;
    }

    public void setPaymentAmount(long paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundAid(String refundAid) {
        this.refundAid = refundAid;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Changing the JSON string after getOrderRefundModel has cached a non-null model does not
     * refresh it; clear the cache with setOrderRefundModel(null) so the new string is parsed.
     */
    public void setRefundStatusDetail(String refundStatusDetail) {
        this.refundStatusDetail = refundStatusDetail;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * The setter names drop the "is" prefix (setSelect, setSimple), while the getters keep it
     * (isSelect, isSimple).
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public void setSku(long sku) {
        this.sku = sku;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSpu(long spu) {
        this.spu = spu;
    }

    public void setSubOrderId(long subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setSubPayAmount(long subPayAmount) {
        this.subPayAmount = subPayAmount;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
}
