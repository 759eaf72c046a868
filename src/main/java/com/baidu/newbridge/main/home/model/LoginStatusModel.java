/*
 * Holds a login status: a CSRF token read from the csrf_token key, an int login flag, a pass
 * domain and a user name.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class LoginStatusModel implements KeepAttr {
    @SerializedName("csrf_token")
    private String csrfToken;
    /**
     * An int rather than a boolean, so the JSON value must be a number; it reads 0 when the key is
     * missing.
     */
    private int isLogin;
    private String passDomain;
    private String userName;

    public String getCsrfToken() {
        return csrfToken;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public String getPassDomain() {
        return passDomain;
    }

    public String getUserName() {
        return userName;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setPassDomain(String passDomain) {
        this.passDomain = passDomain;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
