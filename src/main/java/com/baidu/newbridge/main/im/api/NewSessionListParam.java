/*
 * Request body for polling the session list with add and delete offsets. It is split into a
 * condition and a page, and the constructor stamps the OS type, app version and device id on the
 * condition.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * 消息会话列表，新
 */

public class NewSessionListParam implements KeepAttr {

    public Condition condition = new Condition();

    public Page page = new Page();

    public class Condition implements KeepAttr {

        /**
         * pollNewSessions passes both offsets through from its caller unchanged.
         */
        public long addLastOffset;

        public long delLastOffset;

        public String fromId;

        public String appId;

        public String token;

        public long timeStamp;

        public String orgId;

        public String bduss;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

    }

    /**
     * pollNewSessions always asks for page 1 with pageSize 20.
     */
    public class Page implements KeepAttr {

        public int pageSize;

        public int startNo;

    }

    public NewSessionListParam() {
        condition.appOsType = "android";
        condition.appVersion = ApkUtils.getVersionName();
        condition.deviceNo = MobileUtil.getDeviceId();
    }

}
