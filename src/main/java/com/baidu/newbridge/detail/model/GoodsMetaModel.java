package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One goods parameter: k is its name, v its value.
 */
public class GoodsMetaModel implements KeepAttr {

    private String k;

    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
