package com.baidu.newbridge.seller.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Token that opens a chat with the seller.
 */
public class SellerDetailChatModel implements KeepAttr {

    private String token;

    public String getToken() {
        return token;
    }
}
