/*
 * Request body for reporting messages as read, nested under chatParam. The constructor stamps the
 * OS type, app version and device id, and markRead fills in the session and account fields.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * com.baidu.newbridge.main.im.api
 */

public class ChatReadParam implements KeepAttr {

    public ReadParam chatParam = new ReadParam();

    public class ReadParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        /**
         * An int here, so markRead converts its app id literal with Integer.valueOf before
         * assigning it.
         */
        public int appId;

        public String token;

        public String msgId;

        public String orgId;

        public String extInfo;

        public long reqId;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

    }

    public ChatReadParam() {
        chatParam.appOsType = "android";
        chatParam.appVersion = ApkUtils.getVersionName();
        chatParam.deviceNo = MobileUtil.getDeviceId();
    }

}
