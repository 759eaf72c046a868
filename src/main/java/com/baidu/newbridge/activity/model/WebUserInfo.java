/*
 * A wrapper whose single field userInfo nests the login flag, display name and uid, which gives
 * the JSON an outer userInfo object.
 */
package com.baidu.newbridge.activity.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Login state handed to the web page's JS callbacks as JSON.
 */
public class WebUserInfo implements KeepAttr {

    /**
     * Stays null until setUserInfo is called; nothing here gives it a default.
     */
    private WebUserInfoData userInfo;

    public void setUserInfo(WebUserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    public static class WebUserInfoData implements KeepAttr {

        /**
         * 1 logged in, 0 not.
         */
        private int isLogin;

        private String displayname;

        private String uid;

        public void setIsLogin(int isLogin) {
            this.isLogin = isLogin;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
