package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策埋点-搜索列表页面
 */
public class STSearchList {
}
