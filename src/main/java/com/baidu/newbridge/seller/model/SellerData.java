/*
 * Describes one seller by main category key, name and string id, together with the collect status
 * to send. It is Serializable, and all of its fields are Strings, so it can be written through
 * Java object serialization.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 商家数据类
 */
public class SellerData implements KeepAttr, Serializable {

    /**
     * 主营类目key
     */
    private String category;

    /**
     * 商家名称
     */
    private String name;

    /**
     * 商家id
     */
    private String xzhid;

    /**
     * "1"收藏，"0"取消收藏
     */
    private String colStatus = "1";

    public String getCategory() {
        return category;
    }

    /**
     * colStatus starts as "1" (collect), so a new object reports collect until setColStatus("0")
     * is called; only "1" and "0" are documented.
     */
    public String getColStatus() {
        return colStatus;
    }

    public String getName() {
        return name;
    }

    /**
     * The id is a String here, while SellerDetailModel and SellerEntInfo hold their seller id as a
     * long.
     */
    public String getXzhid() {
        return xzhid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColStatus(String colStatus) {
        this.colStatus = colStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setXzhid(String xzhid) {
        this.xzhid = xzhid;
    }
}
