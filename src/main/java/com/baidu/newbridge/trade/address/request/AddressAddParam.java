/*
 * Request param for adding an address; params holds its JSON payload.
 */
package com.baidu.newbridge.trade.address.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddressAddParam implements KeepAttr {

    public String path = "/c/addradd";

    public String params;
}
