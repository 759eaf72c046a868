/*
 * Describes one specification option (key, name, option id and value, and an optional image) plus
 * two transient fields, isSelect and selectNumber, that record the current choice. Gson's default
 * settings skip transient fields, so these two are never read from or written to JSON and start as
 * false and 0 after parsing.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsSpecificationItem implements KeepAttr {
    private String imgUrl;
    private String key;
    private String name;
    private int optionId;
    private String optionValue;
    /**
     * Cleared together with selectNumber by SkuListModel.reset for each item in a SKU's
     * specifications list.
     */
    private transient boolean isSelect;
    private transient int selectNumber;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getOptionId() {
        return optionId;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }
}
