/*
 * Read-only receiver name, phone and address, with getters only so Gson fills the fields;
 * Serializable lets the object be put into a Bundle.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * The receiver of an order.
 */
public class OrderDetailAddressModel implements KeepAttr, Serializable {

    private String userName;

    private String mobile;

    private String addressText;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressText() {
        return addressText;
    }
}
