/*
 * One refunded SKU line: product and SKU ids, image, name, spec text, refund count and price. All
 * fields are plain values with simple accessors.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

public class RefundSkuModel implements KeepAttr {

    /**
     * A long, unlike the string amounts in RefundOrderDetailModel; the unit depends on the data
     * source.
     */
    private long actualPrice;
    private long productID;
    private String productImage;
    private String productName;
    /**
     * The number of units refunded for this SKU; absent reads as 0.
     */
    private int refundNum;
    private String skuDesc;
    private long skuID;

    public long getActualPrice() {
        return actualPrice;
    }

    public long getProductID() {
        return productID;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public long getSkuID() {
        return skuID;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuID(long skuID) {
        this.skuID = skuID;
    }
}
