/*
 * Carries the return-application endpoint path and a JSON-encoded parameter string.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款申请
 */
public class RefundParam implements KeepAttr {
    public String path = "/c/bizs/return/add";
    public String params;
}
