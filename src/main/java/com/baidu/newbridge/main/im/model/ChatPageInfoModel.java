/*
 * Wraps a single ChatPageModel in the chatPageParam field, with a getter and setter.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatPageInfoModel implements KeepAttr {

    private ChatPageModel chatPageParam;

    public ChatPageModel getChatPageParam() {
        return chatPageParam;
    }

    public void setChatPageParam(ChatPageModel chatPageParam) {
        this.chatPageParam = chatPageParam;
    }
}
