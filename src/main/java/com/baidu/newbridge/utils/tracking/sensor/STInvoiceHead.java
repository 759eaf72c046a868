package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 发票抬头页面
 */
public class STInvoiceHead {
}
