/*
 * Carries the refund-submission endpoint path and its JSON-encoded parameter string.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款申请提交
 */
public class Refund0Param implements KeepAttr {
    public String path = "/c/refundaddV2";
    public String params;
}
