/*
 * Freight calculation body: a fixed proxy path, with params holding order JSON.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GetYunFeiParam implements KeepAttr {

    public String path = "/c/calcFreight";
    public String params;
}
