package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Number of unread chat messages over all sessions.
 */
public class ChatUnReadCountModel implements KeepAttr {

    private int imUnReadCount;

    public int getImUnReadCount() {
        return imUnReadCount;
    }
}
