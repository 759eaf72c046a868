/*
 * Empty request parameter for the enquiry-count call; it carries no fields.
 */
package com.baidu.newbridge.main.mine.request;

import com.baidu.newbridge.utils.KeepAttr;

public class EnquiryCountParam implements KeepAttr {
}
