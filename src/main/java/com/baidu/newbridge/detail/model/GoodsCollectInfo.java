/*
 * Holds an int colType, a String colId and two boolean flags read from JSON. The accessors keep
 * the b prefix (isbHasCollect, setbHasLimit), so callers must use those exact names. Gson matches
 * keys to field names by default, so it expects the JSON keys bHasLimit and bHasCollect.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

public class GoodsCollectInfo implements KeepAttr {

    /**
     * colType : 1
     * bHasLimit : false
     * bHasCollect : false
     * colId : 2-1001877
     */

    private int colType;
    private boolean bHasLimit;
    private boolean bHasCollect;
    private String colId;

    public String getColId() {
        return colId;
    }

    public int getColType() {
        return colType;
    }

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
