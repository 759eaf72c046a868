package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * Messages newer than the poll anchor, and the id up to which the other side has read.
 */
public class ChatPollModel implements KeepAttr {

    private ArrayList<ChatListModel> chatMsg;

    private String readMsgId;

    public ArrayList<ChatListModel> getChatMsg() {
        return chatMsg;
    }

    public String getReadMsgId() {
        return readMsgId;
    }
}
