package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Token that opens a chat with the goods' seller.
 */
public class GoodsDetailChatModel implements KeepAttr {

    private String token;

    public String getToken() {
        return token;
    }
}
