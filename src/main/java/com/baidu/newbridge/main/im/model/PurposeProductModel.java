package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * The product a chat was opened from, shown as a card that can be sent. Field names match
 * ChatProductInfo, since the card is sent as its JSON.
 */
public class PurposeProductModel implements KeepAttr, Serializable {

    private String landId;

    private String fullName;

    private String picUrl;

    private String price;

    private String pcurrency;

    /**
     * The goods' unit, which the sent card shows after its minimum ("件起").
     */
    private String unit;

    public String getLandId() {
        return landId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPcurrency() {
        return pcurrency;
    }
}
