/*
 * Contract for items that are Serializable and report an integer type through getType.
 */
package com.baidu.newbridge.main.im.interfaces;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public interface BaseSessionItem extends KeepAttr, Serializable {
    int getType();
}
