/*
 * Holds one price entry parsed by Gson: salePrice as a long, minValue as an int, and price,
 * priceCurrency, unitCode and maxValue as strings. The values are stored and returned unchanged,
 * with no unit conversion and no range checks.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsPriceModel implements KeepAttr {

    /**
     * price : 1500000
     * priceCurrency : CNY
     * salePrice : 2500
     * unitCode : 批
     * minValue : 1
     * maxValue : 10000
     */

    private long salePrice;
    private String unitCode;
    /**
     * minValue is an int, but maxValue is a String, so comparing them needs a parse of maxValue,
     * and that parse can fail on text that is not a number.
     */
    private int minValue;
    private String maxValue;
    /**
     * price is a String, while salePrice is a long. Gson turns a JSON number here into its text,
     * and nothing here relates the two values.
     */
    private String price;
    private String priceCurrency;

    public String getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    /**
     * Returns 0 when the key is absent, which cannot be told apart from an explicit 0.
     */
    public long getSalePrice() {
        return salePrice;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
}
