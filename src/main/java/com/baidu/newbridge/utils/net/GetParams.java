package com.baidu.newbridge.utils.net;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Request objects of this type are sent as GET, their fields appended to the URL.
 */
public class GetParams implements KeepAttr {
}
