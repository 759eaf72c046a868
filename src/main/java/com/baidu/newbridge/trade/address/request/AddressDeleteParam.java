/*
 * Request param for deleting an address; params holds its JSON payload.
 */
package com.baidu.newbridge.trade.address.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddressDeleteParam implements KeepAttr {

    public String path = "/c/addrdel";

    public String params;

}
