/*
 * Request body for loading the current chat page's session, carrying only a token.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * com.baidu.newbridge.main.im.api
 */

public class ChatPageSessionParam implements KeepAttr {

    public String token;

}
