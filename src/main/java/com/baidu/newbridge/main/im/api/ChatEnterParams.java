/*
 * Request body for entering a chat, with every field nested in param. No constructor pre-fills
 * anything here, so enterChat assigns each value.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * com.baidu.newbridge.main.im.api
 */

public class ChatEnterParams implements KeepAttr {

    public Param param = new Param();

    public class Param implements KeepAttr {

        public String fromId;

        public String toId;

        public String sessionId;

        /**
         * A long here, while sibling param classes hold the same app id as a String or an int.
         */
        public long appId;

        public String token;

        public long timeStamp;

        public String appOsType;

        public String appVersion;

        public String deviceNo;

        public String sign;

        public String bduss;

    }

}
