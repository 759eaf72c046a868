package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 申请退款页面
 */
public class STRequestRefund {
}
