/*
 * A Serializable carrier that pairs a GoodsDetailData with a map of extra string parameters.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailParamData implements KeepAttr, Serializable {

    private GoodsDetailData detailData;
    /**
     * Created at construction, so putParam and getParam always have a map to work on. A repeated
     * key overwrites the earlier value.
     */
    private Map<String, String> param = new HashMap<>();

    public GoodsDetailData getDetailData() {
        return detailData;
    }

    /**
     * Returns null both for a key that is absent and for a key stored with a null value.
     */
    public String getParam(String key) {
        return param.get(key);
    }

    public void putParam(String key, String value) {
        this.param.put(key, value);
    }

    public void setDetailData(GoodsDetailData detailData) {
        this.detailData = detailData;
    }

    /**
     * Returns the map itself, so entries changed through it show up in getParam.
     */
    public Map<String, String> getParam() {
        return param;
    }
}
