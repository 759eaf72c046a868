/*
 * Body for the address region lookup: a fixed proxy path, with params holding JSON of
 * AddressRegionP.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AddressRegionParam implements KeepAttr {

    public String path = "/c/address/region";
    public String params;

    public static class AddressRegionP implements KeepAttr {
        public String id;
        public String leaf;

    }
}
