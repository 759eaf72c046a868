/*
 * Request body for polling one session's messages, nested under param. The constructor stamps the
 * OS type, app version and device id before getPollMessages fills the rest.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * com.baidu.newbridge.main.im.api
 */

public class ChatPollParam implements KeepAttr {

    public PollParam param = new PollParam();

    public ChatPollParam() {
        param.appOsType = "android";
        param.appVersion = ApkUtils.getVersionName();
        param.deviceNo = MobileUtil.getDeviceId();
    }

    public class PollParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        public String appId;

        public String token;

        public String msgId;

        /**
         * getPollMessages sets this to 20 on every poll.
         */
        public int pageSize;

        public String extInfo;

        /**
         * reqId and msgId come straight from the getPollMessages caller.
         */
        public long reqId;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

    }

}
