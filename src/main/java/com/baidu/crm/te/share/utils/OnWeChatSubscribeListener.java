package com.baidu.crm.te.share.utils;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

public interface OnWeChatSubscribeListener {

    void onSubscribeSuccess(SubscribeMessage.Resp resp);

    /**
     * @param resp null when WeChat gave no answer
     */
    void onSubscribeFailed(SubscribeMessage.Resp resp);
}
