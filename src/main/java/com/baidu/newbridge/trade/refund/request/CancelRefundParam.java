/*
 * Carries the cancel-refund endpoint path and the JSON-encoded parameter string sent with it.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款取消
 */
public class CancelRefundParam implements KeepAttr {
    public String path = "/c/bizs/refund/cancel";
    public String params;
}
