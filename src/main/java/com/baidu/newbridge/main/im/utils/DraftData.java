package com.baidu.newbridge.main.im.utils;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One unsent chat draft and when it was written; the time sorts its session to the top.
 */
public class DraftData implements KeepAttr {
    public String value;
    public long time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
