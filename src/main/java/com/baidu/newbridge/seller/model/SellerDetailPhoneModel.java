package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The seller phone number to call.
 */
public class SellerDetailPhoneModel implements KeepAttr {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
