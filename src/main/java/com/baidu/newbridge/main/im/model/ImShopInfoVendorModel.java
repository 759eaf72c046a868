package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The partner shop: its page and its phone number, either may be empty.
 */
public class ImShopInfoVendorModel implements KeepAttr {

    private String shopUrl;

    private String phoneNumber;

    public String getShopUrl() {
        return shopUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
