package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 退款详情页面
 */
public class STRefund {
}
