/*
 * Pairs a saved data string with a long time value for a cached enquiry.
 */
package com.baidu.newbridge.main.enquiry.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CacheEnquiryData implements KeepAttr {
    public String data;
    public long time;
}
