package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.main.im.adapter.detail.BaseChatViewAdapter;

/**
 * One row kind of the chat list: its view type key and the view adapter that draws it.
 */
public class ChatViewData {

    public int type;

    public BaseChatViewAdapter chatView;

    public ChatViewData(int type, BaseChatViewAdapter chatView) {
        this.type = type;
        this.chatView = chatView;
    }
}
