/*
 * Request body for the IM unread count query. It has no constructor, so getUnReadCount fills
 * appId, bduss, fromId and timeStamp and leaves token and orgId unset.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 未读数
 * com.baidu.newbridge.main.im.api
 */

public class ChatUnReadCountParam implements KeepAttr {

    public ReqParam reqParam = new ReqParam();

    public class ReqParam implements KeepAttr {

        public int appId;

        public String fromId;

        public String token;

        public long timeStamp;

        public String orgId;

        public String bduss;

    }

}
