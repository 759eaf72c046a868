/*
 * Read-only holder of a product card's fields: with no setters or constructor, values arrive only
 * through the JSON parse, and any field never filled stays null.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Product card message details, built from the message body JSON by
 * ChatMsgBody.getChatProductInfo.
 */
public class ChatProductInfo implements KeepAttr {

    private String fullName;

    private String fullProviderName;

    private String jumpUrl;

    /**
     * Kept as text, like price, so the card shows it exactly as sent, with unit after it.
     */
    private String minValue;

    private String pcurrency;

    private String picUrl;

    private String price;

    private String unit;

    public String getFullName() {
        return fullName;
    }

    public String getFullProviderName() {
        return fullProviderName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getPcurrency() {
        return pcurrency;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
