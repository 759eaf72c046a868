package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Answer to a sent message: the id the server gave it, and a tip when the message was not
 * delivered.
 */
public class ChatSendModel implements KeepAttr {

    private long msgId;

    private String tip;

    public long getMsgId() {
        return msgId;
    }

    public String getTip() {
        return tip;
    }
}
