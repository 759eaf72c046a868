/*
 * Request body sent when the user taps an auto-reply question, nested under param. The constructor
 * stamps the OS type, app version and device id, and clickQuestion adds the session, the two
 * participants and the question identifiers.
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

public class ClickQuestionParam implements KeepAttr {

    public QuestionParam param = new QuestionParam();

    public ClickQuestionParam() {
        param.appOsType = "android";
        param.appVersion = ApkUtils.getVersionName();
        param.deviceNo = MobileUtil.getDeviceId();
    }

    public class QuestionParam implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        public long timeStamp;

        public int appId;

        public String token;

        public String fromName;

        public String toName;

        /**
         * pushBatchId and questionId are copied from the tapped AutoReplyQuestionModel.
         */
        public String pushBatchId;

        public String questionId;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String bduss;

        /**
         * Taken from getHisTrail of the session model, as in ChatSendParam.
         */
        public List<SessionHisTrail> hisTrail;

    }

}
