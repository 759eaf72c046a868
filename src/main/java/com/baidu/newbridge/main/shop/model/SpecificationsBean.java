package com.baidu.newbridge.main.shop.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The option chosen for one specification of a cart SKU.
 */
public class SpecificationsBean implements KeepAttr {

    private String optionValue;

    public String getOptionValue() {
        return optionValue;
    }
}
