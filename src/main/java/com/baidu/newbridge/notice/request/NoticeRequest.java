/*
 * Registers the announcement endpoint when the class loads, binding NoticeParam, the gateway path
 * and NoticeModel as the response type. The constructor is protected, so instances come only from
 * this package or from subclasses.
 */
package com.baidu.newbridge.notice.request;

import com.baidu.newbridge.notice.model.NoticeModel;
import com.baidu.newbridge.utils.net.AppRequest;

/**
 * 近期公告请求
 */
public class NoticeRequest extends AppRequest {

    static {
        AppRequest.registerClass("公告", NoticeParam.class, AppRequest
                .buildGatewayUrl("/m/indexajax"), NoticeModel.class);
    }

    protected NoticeRequest() {
        super(null);
    }

}
