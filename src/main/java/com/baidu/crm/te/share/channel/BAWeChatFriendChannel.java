package com.baidu.crm.te.share.channel;

/**
 * WeChat friend channel, id -100, scene 0, with no API-support check.
 */
public class BAWeChatFriendChannel extends BAShareWeChatChannel {
    @Override
    public int getChannelId() {
        return -100;
    }
}
