package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-订单列表页面
 */
public class STOrderList {
}
