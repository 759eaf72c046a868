package com.baidu.crm.te.share.utils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface OnWeChatLoginListener {

    void onLoginSuccess(SendAuth.Resp resp);

    /**
     * @param resp null when WeChat gave no answer
     */
    void onLoginFailed(SendAuth.Resp resp);
}
