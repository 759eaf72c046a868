/*
 * Event object that carries a single xzhId string, set and read through its accessors.
 */
package com.baidu.newbridge.main.shop.event;

import com.baidu.newbridge.utils.KeepAttr;

public class ChangeSpuStatusEvent implements KeepAttr {

    public String getXzhId() {
        return xzhId;
    }

    public void setXzhId(String xzhId) {
        this.xzhId = xzhId;
    }

    private String xzhId;
}
