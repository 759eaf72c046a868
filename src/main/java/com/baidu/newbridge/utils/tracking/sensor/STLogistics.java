package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 物流信息页面
 */
public class STLogistics {
}
