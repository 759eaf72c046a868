package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 发票详情
 */
public class STInvoiceDetail {
}
