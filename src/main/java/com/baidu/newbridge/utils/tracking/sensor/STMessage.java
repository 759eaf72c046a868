package com.baidu.newbridge.utils.tracking.sensor;

/**
 * 神策消息中心
 */
public class STMessage {
}
