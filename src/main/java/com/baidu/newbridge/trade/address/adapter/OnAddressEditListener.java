/*
 * Callbacks for edit, delete and set-default taps on address rows; onSetDefault also gets the
 * previous default, or null.
 */
package com.baidu.newbridge.trade.address.adapter;

import com.baidu.newbridge.trade.address.model.AddressListModel;

/**
 * 地址点击监听
 */
public interface OnAddressEditListener {

    void onEdit(AddressListModel model);

    void onSetDefault(AddressListModel model, AddressListModel lastModel);

    void onDelete(AddressListModel model);

}
