/*
 * Carries the refund-state endpoint path and the JSON-encoded parameter string sent with it.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款退货状态查询
 */
public class RefundStateParam implements KeepAttr {
    public String path = "/c/bizs/refund/detail";
    public String params;
}
