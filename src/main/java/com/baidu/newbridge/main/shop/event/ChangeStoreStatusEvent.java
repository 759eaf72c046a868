/*
 * Event object holding one xzhId string, with the same shape as ChangeSpuStatusEvent.
 */
package com.baidu.newbridge.main.shop.event;

import com.baidu.newbridge.utils.KeepAttr;

public class ChangeStoreStatusEvent implements KeepAttr {

    public String getXzhId() {
        return xzhId;
    }

    public void setXzhId(String xzhId) {
        this.xzhId = xzhId;
    }

    private String xzhId;
}
