/*
 * Carries the refund-update endpoint path and the JSON-encoded parameter string sent with it.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退款信息更新
 */
public class EditRefundParam implements KeepAttr {
    public String path = "/c/bizs/refund/update";
    public String params;
}
