/*
 * Carries the refund-detail endpoint path and the JSON-encoded parameter string sent with it.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款详情
 */
public class RefundDetailParam implements KeepAttr {
    public String path = "/c/refunddetail";
    public String params;
}
