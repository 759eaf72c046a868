/*
 * Body of the device-removal call; BaiduPushRequest.removeDevice fills its map.
 */
package com.baidu.newbridge.baidupush.request;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

// 百度云推送取消
public class BaiduPushRemoveParam implements KeepAttr {

    public Map<String, String> param;

}
