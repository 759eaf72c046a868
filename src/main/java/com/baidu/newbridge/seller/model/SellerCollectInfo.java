/*
 * Carries the collect state of one followed object: its id, its integer type, whether it is
 * already collected, and whether the collect limit has been reached. SellerDetailModel holds one
 * of these as collectInfo, and this class only stores values.
 */
package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 收藏类
 */
public class SellerCollectInfo implements KeepAttr {

    /**
     * 关注对象ID：比如xzhid
     */
    private String colId;

    /**
     * 关注对象类型
     */
    private int colType;

    /**
     * 标示是否收藏
     */
    private boolean bHasCollect;

    /**
     * 是否收藏达上限
     */
    private boolean bHasLimit;

    public String getColId() {
        return colId;
    }

    public int getColType() {
        return colType;
    }

    /**
     * The accessor names keep the b prefix of the boolean fields, giving isbHasCollect and
     * setbHasCollect rather than isHasCollect.
     */
    public boolean isbHasCollect() {
        return bHasCollect;
    }

    public boolean isbHasLimit() {
        return bHasLimit;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public void setColType(int colType) {
        this.colType = colType;
    }

    public void setbHasCollect(boolean bHasCollect) {
        this.bHasCollect = bHasCollect;
    }

    public void setbHasLimit(boolean bHasLimit) {
        this.bHasLimit = bHasLimit;
    }
}
