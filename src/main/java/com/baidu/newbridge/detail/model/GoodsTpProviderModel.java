/*
 * Holds a name, a from value and an address. As in GoodsSellerInfoModel, addressV2 is filled from
 * the JSON key address_v2, while the other fields use their own names as keys.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsTpProviderModel implements KeepAttr {

    @SerializedName("address_v2")
    private String addressV2;
    private String from;
    private String name;

    public String getAddressV2() {
        return addressV2;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public void setAddressV2(String addressV2) {
        this.addressV2 = addressV2;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }
}
