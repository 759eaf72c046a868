/*
 * Plain data holder with two boolean flags, isAdd and hasMaxPhoneCount.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AddPhoneNumModel implements KeepAttr {
    public boolean isAdd;
    public boolean hasMaxPhoneCount;
}
