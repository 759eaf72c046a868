/*
 * Request body for the paged session list, split into a condition and a page. The constructor
 * stamps the OS type, app version and device id on the condition, and listSessions fills in the
 * account and paging.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

public class SessionListParam implements KeepAttr {

    public Condition condition = new Condition();

    public Page page = new Page();

    public class Condition implements KeepAttr {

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
     * listSessions asks for page 1 with pageSize 100.
     */
    public class Page implements KeepAttr {

        public int pageSize;

        public int startNo;

    }

    public SessionListParam() {
        condition.appOsType = "android";
        condition.appVersion = ApkUtils.getVersionName();
        condition.deviceNo = MobileUtil.getDeviceId();
    }

}
