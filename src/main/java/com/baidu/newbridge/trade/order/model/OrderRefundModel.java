/*
 * Holds one refund record: a create time, a status code, a message and a refund type code. The
 * create time is a String here, unlike the long timestamps in OrderDetailModel, so it is stored
 * and returned as received with no parsing.
 */
package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderRefundModel implements KeepAttr {

    private String refundCreateTime;
    private int refundStatus;
    private String msg;
    private int refundType;

    public String getMsg() {
        return msg;
    }

    public String getRefundCreateTime() {
        return refundCreateTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRefundCreateTime(String refundCreateTime) {
        this.refundCreateTime = refundCreateTime;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }
}
