/*
 * Holds two sets of refund reason options, read from the JSON keys "0" and "1". Each set maps
 * option keys to display text.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class RefundReasonModel implements KeepAttr {

    /**
     * JSON keys "0" and "1" are not valid Java names, so the annotations bind them to these
     * fields.
     */
    @SerializedName(value = "0")
    private LinkedHashMap<String, String> map0;
    @SerializedName(value = "1")
    private LinkedHashMap<String, String> map1;

    public LinkedHashMap<String, String> getMap0() {
        return map0;
    }

    public LinkedHashMap<String, String> getMap1() {
        return map1;
    }

    public void setMap0(LinkedHashMap<String, String> map0) {
        this.map0 = map0;
    }

    public void setMap1(LinkedHashMap<String, String> map1) {
        this.map1 = map1;
    }
}
