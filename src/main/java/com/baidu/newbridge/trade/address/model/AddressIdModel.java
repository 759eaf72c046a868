package com.baidu.newbridge.trade.address.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Id of the address just added or edited.
 */
public class AddressIdModel implements KeepAttr {

    private String addrId;

    public String getAddrId() {
        return addrId;
    }
}
