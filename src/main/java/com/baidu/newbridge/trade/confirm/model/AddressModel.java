package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The address an order is sent to, by id.
 */
public class AddressModel implements KeepAttr {

    private String addrId;

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }
}
