package com.baidu.newbridge.utils.user;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * What is kept of the signed-in account between starts (stored through DataManger).
 */
public class AccountInfo implements KeepAttr {
    public String userIcon;

    public String getUserIcon() {
        return userIcon;
    }
}
