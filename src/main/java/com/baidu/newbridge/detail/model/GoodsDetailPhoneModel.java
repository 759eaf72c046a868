package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The seller phone number to call for the goods.
 */
public class GoodsDetailPhoneModel implements KeepAttr {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
