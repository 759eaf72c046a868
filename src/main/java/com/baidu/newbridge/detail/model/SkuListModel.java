/*
 * Represents one SKU: prices, stock, sales, an image and its list of GoodsSpecificationItem
 * options, all from JSON, plus three transient fields (selectNumber, specificationItem,
 * startNumber) that exist only in memory for the current selection. reset clears the selection
 * count on this SKU and the selection state on each of its specification items. It leaves
 * specificationItem and startNumber as they are.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SkuListModel implements KeepAttr {

    private int currencyUnit;
    private String image;
    private String priceY;
    private int restStock;
    /**
     * salePrice is a long and settlementPrice an int, so copying salePrice into settlementPrice
     * needs a narrowing cast.
     */
    private long salePrice;
    private int sales;
    /**
     * Gson's default settings skip transient fields, so selectNumber, specificationItem and
     * startNumber are never read from JSON and start at 0 or null after parsing.
     */
    private transient int selectNumber;
    private int settlementPrice;
    private long skuId;
    private transient GoodsSpecificationItem specificationItem;
    private List<GoodsSpecificationItem> specifications;
    private transient int startNumber;


    public int getCurrencyUnit() {
        return currencyUnit;
    }

    public String getImage() {
        return image;
    }

    public String getPriceY() {
        return priceY;
    }

    public int getRestStock() {
        return restStock;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public int getSales() {
        return sales;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public int getSettlementPrice() {
        return settlementPrice;
    }

    public long getSkuId() {
        return skuId;
    }

    public GoodsSpecificationItem getSpecificationItem() {
        return specificationItem;
    }

    public List<GoodsSpecificationItem> getSpecifications() {
        return specifications;
    }

    public int getStartNumber() {
        return startNumber;
    }

    /**
     * Example: selectNumber 3 with two selected specification items becomes 0, and both items end
     * unselected with a count of 0. When ListUtil.b returns true for the list, only selectNumber
     * is cleared.
     */
    public void reset() {
        selectNumber = 0;
        if (!ListUtil.b(specifications)) {
            for (GoodsSpecificationItem item : specifications) {
                item.setSelect(false);
                item.setSelectNumber(0);
            }
        }
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPriceY(String priceY) {
        this.priceY = priceY;
    }

    public void setRestStock(int restStock) {
        this.restStock = restStock;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public void setSettlementPrice(int settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSpecificationItem(GoodsSpecificationItem specificationItem) {
        this.specificationItem = specificationItem;
    }

    public void setSpecifications(List<GoodsSpecificationItem> specifications) {
        this.specifications = specifications;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }
}
