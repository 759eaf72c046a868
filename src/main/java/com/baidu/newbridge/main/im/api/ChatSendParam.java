/*
 * Request body for sending a chat message, nested under param. The constructor stamps the OS type,
 * app version and device id, and sendMessage fills in the session, sender, receiver and message
 * fields.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.main.im.model.SessionHisTrail;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * com.baidu.newbridge.main.im.api
 */

public class ChatSendParam implements KeepAttr {

    public SendParam param = new SendParam();

    public ChatSendParam() {
        param.appOsType = "android";
        param.appVersion = ApkUtils.getVersionName();
        param.deviceNo = MobileUtil.getDeviceId();
    }

    public class SendParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        public int appId;

        public String token;

        /**
         * msgBody takes the upload data's text and msgType takes its sendStatus.
         */
        public String msgBody;

        public int msgType;

        public long reqId;

        public int chatType;

        /**
         * Left null unless the message answers an auto-reply question, in which case it holds a
         * JSON string of SendMsgExtInfoParam.
         */
        public String extInfo;

        public String fromName;

        public String toName;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

        /**
         * Filled from getHisTrail of the session model.
         */
        public List<SessionHisTrail> hisTrail;

    }

}
