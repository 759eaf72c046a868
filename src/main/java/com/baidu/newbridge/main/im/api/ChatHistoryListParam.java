/*
 * Request body for fetching a page of one session's message history, with its fields nested under
 * chatParam. The constructor stamps the OS type, app version and device id, so getChatHistory
 * fills only the session, paging and account fields.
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

public class ChatHistoryListParam implements KeepAttr {

    public ChatHistoryParam chatParam = new ChatHistoryParam();

    /**
     * Runs before any caller touches chatParam, so these three fields are already set on every new
     * instance.
     */
    public ChatHistoryListParam() {
        chatParam.appOsType = "android";
        chatParam.appVersion = ApkUtils.getVersionName();
        chatParam.deviceNo = MobileUtil.getDeviceId();
    }

    public class ChatHistoryParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        public String appId;

        public String token;

        public String msgId;

        public String orgId;

        public String extInfo;

        public long reqId;

        /**
         * orderType is passed through unchanged from the caller; getChatHistoryDefault fixes
         * pageSize at 20.
         */
        public String orderType;

        public int pageSize;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

        /**
         * Filled from getAllHisTrail of the session model.
         */
        public List<SessionHisTrail> hisTrail;

    }

}
