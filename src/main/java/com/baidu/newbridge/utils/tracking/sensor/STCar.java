package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-购物车
 */
public class STCar {
}
