/*
 * Carries the return-shipment endpoint path and the JSON-encoded courier and tracking parameters.
 */
package com.baidu.newbridge.trade.refund.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 退货物流公司及物流单号
 */
public class CommitGoodsParam implements KeepAttr {
    public String path = "/c/bizs/refund/expressadd";
    public String params;
}
