package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-确认订单页面
 */
public class STOrderConfirm {
}
