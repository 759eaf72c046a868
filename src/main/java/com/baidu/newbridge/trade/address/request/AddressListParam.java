/*
 * Request param for listing addresses; it carries only the path.
 */
package com.baidu.newbridge.trade.address.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddressListParam implements KeepAttr {

    public String path = "/c/addrlist";


}
