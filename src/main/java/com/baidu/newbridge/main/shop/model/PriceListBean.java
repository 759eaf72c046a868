package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One price tier: from minValue pieces on, salePrice (in fen) applies; price is the
 * display text.
 */
public class PriceListBean implements KeepAttr {

    private int minValue;

    private long salePrice;

    private String price;

    private String unitCode;

    public int getMinValue() {
        return minValue;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public String getPrice() {
        return price;
    }

    public String getUnitCode() {
        return unitCode;
    }
}
