/*
 * Pairs one AddressItemModel under region with a list of AddressItemModel under leafs, as Gson
 * fills them. Unlike AddressItemModel, it is not Serializable.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class AddressRegionModel implements KeepAttr {

    private AddressItemModel region;
    private List<AddressItemModel> leafs;

    public List<AddressItemModel> getLeafs() {
        return leafs;
    }

    public AddressItemModel getRegion() {
        return region;
    }

    public void setLeafs(List<AddressItemModel> leafs) {
        this.leafs = leafs;
    }

    public void setRegion(AddressItemModel region) {
        this.region = region;
    }
}
