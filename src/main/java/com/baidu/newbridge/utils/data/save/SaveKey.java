package com.baidu.newbridge.utils.data.save;

/**
 * Scopes stored data, e.g. to the signed-in account; an empty key stores it for everyone.
 */
public abstract class SaveKey {
    public abstract String getKey();
}
