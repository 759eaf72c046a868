package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-商品详情页
 */
public class STGoodsDetail {
}
