package com.baidu.newbridge.net;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Base of nested request parameter objects.
 */
public class BaseParam implements KeepAttr {
}
