/*
 * Holds a detail URL and its description; TouShuModel keeps these as its values, keyed by string.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

public class TouShuDataModel implements KeepAttr {

    private String detailurl;

    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

}
