/*
 * Query parameters for the agreement version request, with accordId set to "2" by the only
 * constructor.
 */
package com.baidu.newbridge.main.home.request;

import com.baidu.newbridge.utils.net.GetParams;

/**
 * 获取协议版本
 *
 */
public class AgreementParam extends GetParams {
    public String accordId;

    public AgreementParam() {
        accordId = "2";
    }
}
