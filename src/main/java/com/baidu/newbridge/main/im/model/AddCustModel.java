/*
 * Plain data holder with two boolean flags, hasCust and maxCount.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AddCustModel implements KeepAttr {

    public boolean hasCust;
    public boolean maxCount;
}
