package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-订单详情页
 */
public class STOrderDetail {
}
