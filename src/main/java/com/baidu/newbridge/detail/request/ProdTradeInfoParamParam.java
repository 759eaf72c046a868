/*
 * Trade info body: a fixed proxy path, with params holding ucId, spuId and sid JSON.
 */
package com.baidu.newbridge.detail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class ProdTradeInfoParamParam implements KeepAttr {

    public String path = "/c/prodTradeInfo";
    public String params;
}
