/*
 * Request param for editing an address; params holds its JSON payload.
 */
package com.baidu.newbridge.trade.address.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddressEditParam implements KeepAttr {

    public String path = "/c/addredit";

    public String params;
}
