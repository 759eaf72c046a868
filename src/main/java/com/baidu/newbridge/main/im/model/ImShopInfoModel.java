package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Chat partner details; vendor is null when the partner has no shop.
 */
public class ImShopInfoModel implements KeepAttr {

    private ImShopInfoVendorModel vendor;

    public ImShopInfoVendorModel getVendor() {
        return vendor;
    }
}
