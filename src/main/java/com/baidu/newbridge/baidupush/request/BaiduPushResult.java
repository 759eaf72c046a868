package com.baidu.newbridge.baidupush.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Answer to saving or removing the push device: the server sends no fields the app reads.
 */
public class BaiduPushResult implements KeepAttr {
}
