/*
 * Parameter type registered for the announcement request; it declares no fields.
 */
package com.baidu.newbridge.notice.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 近期公告请求参数
 */
public class NoticeParam implements KeepAttr {

    public NoticeParam() {
    }

}
