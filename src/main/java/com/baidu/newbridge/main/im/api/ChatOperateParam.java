/*
 * Request body for an operation on one session, nested under reqParam. The constructor stamps the
 * OS type, app version and device id, and topSession, cancelTopSession and deleteSession fill in
 * the rest.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.KeepAttr;

/**
 * 对会话的操作
 * com.baidu.newbridge.main.im.api
 */

public class ChatOperateParam implements KeepAttr {

    public OperateParam reqParam = new OperateParam();

    public class OperateParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        public String appId;

        public String token;

        /**
         * topSession sends 10, cancelTopSession sends 20 and deleteSession sends -20.
         */
        public int op; //操作 +10:置顶 -20：删除

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

    }

    public ChatOperateParam() {
        reqParam.appOsType = "android";
        reqParam.appVersion = ApkUtils.getVersionName();
        reqParam.deviceNo = MobileUtil.getDeviceId();
    }

}
