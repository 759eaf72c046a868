/*
 * Data holder for one SKU entry in the cart: quantities, stock figures, prices kept both as
 * numbers and as String variants, identifiers, specifications and an int status. ProductInfosBean
 * and ShoppingCarListModel read its status and isIsForbid to derive their own statuses, and they
 * skip entries whose flag is true.
 */
package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SkuCartListBean implements KeepAttr {

    private int buyNum;
    private int currencyUnit;
    private String image;
    private boolean isForbid;
    /**
     * transient, so Java serialization and, by default, Gson skip it, and a parsed entry keeps
     * false until setSimple is called.
     */
    private transient boolean isSimple = false;
    private int lockedStock;
    private long price;
    private List<PriceListBean> priceList;
    /**
     * Held alongside the numeric price, as salePriceY is alongside salePrice. Nothing in this
     * class keeps the two forms in step, so each must be set on its own.
     */
    private String priceY;
    private int quotationMode;
    private int reduceStock;
    private int restStock;
    private long salePrice;
    private String salePriceY;
    private int sales;
    private int scene;
    private int settlementPrice;
    private long shopId;
    private long skuId;
    private List<SpecificationsBean> specifications;
    private long spuId;
    /**
     * ProductInfosBean and ShoppingCarListModel compare this against 2 and 1 in their status
     * methods. Any other value matches neither.
     */
    private int status;
    /**
     * Boxed Long, so getTimeScore returns null when no value was set, unlike the primitive fields,
     * which default to 0.
     */
    private Long timeScore;
    private int totalPrice;
    private String ucId;

    public int getBuyNum() {
        return buyNum;
    }

    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public String getImage() {
        return image;
    }

    public int getLockedStock() {
        return lockedStock;
    }

    public long getPrice() {
        return price;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public String getPriceY() {
        return priceY;
    }

    public int getQuotationMode() {
        return quotationMode;
    }

    public int getReduceStock() {
        return reduceStock;
    }

    public int getRestStock() {
        return restStock;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public String getSalePriceY() {
        return salePriceY;
    }

    public int getSales() {
        return sales;
    }

    public int getScene() {
        return scene;
    }

    public int getSettlementPrice() {
        return settlementPrice;
    }

    public long getShopId() {
        return shopId;
    }

    public long getSkuId() {
        return skuId;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public long getSpuId() {
        return spuId;
    }

    public int getStatus() {
        return status;
    }

    public Long getTimeScore() {
        return timeScore;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getUcId() {
        return ucId;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean isIsForbid() {
        return isForbid;
    }

    public boolean isSimple() {
        return isSimple;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException here.
     */
    public void setIsForbid(Boolean forbid) {
        isForbid = forbid;
    }

    public void setLockedStock(int lockedStock) {
        this.lockedStock = lockedStock;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public void setPriceY(String priceY) {
        this.priceY = priceY;
    }

    public void setQuotationMode(int quotationMode) {
        this.quotationMode = quotationMode;
    }

    public void setReduceStock(int reduceStock) {
        this.reduceStock = reduceStock;
    }

    public void setRestStock(int restStock) {
        this.restStock = restStock;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSalePriceY(String salePriceY) {
        this.salePriceY = salePriceY;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSettlementPrice(int settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * The only way to change isSimple, since its transient field is left false by serialization.
     */
    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeScore(Long timeScore) {
        this.timeScore = timeScore;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

}
