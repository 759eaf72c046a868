/*
 * Request body whose single public map BaiduPushRequest.prepareRequest fills.
 */
package com.baidu.newbridge.baidupush.request;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.Map;

// 百度云推送注册
public class BaiduPushParam implements KeepAttr {

    public Map<String, String> param;

}
