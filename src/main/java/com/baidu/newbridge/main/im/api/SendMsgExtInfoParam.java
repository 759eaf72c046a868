/*
 * sendMessage sets questTag true and stores this object, as JSON, in extInfo.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 自动回复扩展信息
 * com.baidu.newbridge.main.im.api
 */

public class SendMsgExtInfoParam implements KeepAttr {

    public boolean questTag;

}
