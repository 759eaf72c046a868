/*
 * Keys saved data by the signed-in uid; when logged out the uid is null and the key becomes empty.
 */
package com.baidu.newbridge.utils.data.save;

import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * Keeps each account's data apart.
 */
public class AccountKey extends SaveKey {
    @Override
    public String getKey() {
        String uid = AccountUtils.getInstance().getUid();
        return uid == null ? "" : uid;
    }
}
