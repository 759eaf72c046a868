package com.baidu.newbridge.main.enquiry.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * CSRF token that enquiry and captcha requests carry.
 */
public class TokenModel implements KeepAttr {

    private String csrfToken;

    public String getCsrfToken() {
        return csrfToken;
    }
}
