package com.baidu.newbridge.trade.address.view;

import com.baidu.newbridge.detail.model.AddressItemModel;

import java.util.List;

public interface OnAddressSelectListener {
    /**
     * 某一级地址被重置或设置数据时回调，dataList为该级可选数据
     */
    void onAddressSelected(List<AddressItemModel> dataList);
}
