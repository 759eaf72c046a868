package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-搜索页面
 */
public class STSearch {
}
