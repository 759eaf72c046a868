package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The seller's service line: type 1 or 2 picks how the number is shown.
 */
public class Goods400CallModel implements KeepAttr {

    private int type;

    private String phone;

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }
}
