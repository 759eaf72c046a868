/*
 * Pairs an address ID with address info for an edit; setInfo stores GsonHelper.c applied to an
 * AddressAddData, so info keeps that String result, not the object.
 */
package com.baidu.newbridge.trade.address.model;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * 地址编辑model
 **/
public class AddressEditData implements KeepAttr {

    private String addrId;
    private String info;

    public String getAddrId() {
        return addrId;
    }

    public String getInfo() {
        return info;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setInfo(AddressAddData addressAddData) {
        this.info = GsonHelper.c(addressAddData);
    }
}
