package com.baidu.crm.te.share.channel;

/**
 * WeChat timeline channel, id -101, scene 1, with the API-support check.
 */
public class BAWeChatTimeLineChannel extends BAShareWeChatChannel {
    @Override
    public int getChannelId() {
        return -101;
    }
}
