/*
 * Sends the shipping-address list, add, edit and delete calls through one gateway proxy URL. The
 * static block pairs each param class with that URL and with the type its response is read as: a
 * list of AddressListModel for listing, AddressIdModel for add and edit, and Void for delete. Each
 * public method builds a fresh param, serializes its payload to JSON into the params field where
 * there is one, and hands it to requestWithCsrfToken. The param's path field is what tells the
 * four calls apart.
 */
package com.baidu.newbridge.trade.address.request;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.address.model.AddressAddData;
import com.baidu.newbridge.trade.address.model.AddressEditData;
import com.baidu.newbridge.trade.address.model.AddressIdModel;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AddressRequest extends AppRequest {

    public AddressRequest(Context context) {
        super(context);
    }

    static {
        // registerType is used here because the response is a generic list, which needs a
        // TypeToken rather than a plain class.
        registerType("收货地址",
                AddressListParam.class,
                buildGatewayUrl("/onlinetrade/proxy"),
                new TypeToken<ArrayList<AddressListModel>>() {
                }.getType());
        registerClass("收货地址",
                AddressEditParam.class,
                buildGatewayUrl("/onlinetrade/proxy"),
                AddressIdModel.class);
        registerClass("收货地址",
                AddressDeleteParam.class,
                buildGatewayUrl("/onlinetrade/proxy"),
                Void.class);
        registerClass("收货地址",
                AddressAddParam.class,
                buildGatewayUrl("/onlinetrade/proxy"),
                AddressIdModel.class);
    }

    public void getAddressList(NetworkRequestCallBack<ArrayList<AddressListModel>> callBack) {
        AddressListParam param = new AddressListParam();
        requestWithCsrfToken(param, callBack);
    }

    public void addAddress(AddressAddData addressData, NetworkRequestCallBack<AddressIdModel> callBack) {
        AddressAddParam param = new AddressAddParam();
        param.params = GsonHelper.toJson(addressData);
        requestWithCsrfToken(param, callBack);
    }

    /**
     * Delete reuses AddressEditData with only the address ID set, so the JSON carries no address
     * info.
     */
    public void deleteAddress(String addrId, NetworkRequestCallBack callBack) {
        AddressEditData addressData = new AddressEditData();
        addressData.setAddrId(addrId);
        AddressDeleteParam param = new AddressDeleteParam();
        param.params = GsonHelper.toJson(addressData);
        requestWithCsrfToken(param, callBack);
    }

    /**
     * Wraps the full address as info next to its ID; AddressListActivity also calls this with only
     * isDefault filled in to change the default address.
     */
    public void editAddress(String addrId,
                            AddressAddData addressData,
                            NetworkRequestCallBack<AddressIdModel> callBack) {
        AddressEditData editData = new AddressEditData();
        editData.setInfo(addressData);
        editData.setAddrId(addrId);
        AddressEditParam param = new AddressEditParam();
        param.params = GsonHelper.toJson(editData);
        requestWithCsrfToken(param, callBack);
    }
}
