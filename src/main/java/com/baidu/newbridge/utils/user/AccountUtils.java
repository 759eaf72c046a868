package com.baidu.newbridge.utils.user;

import android.text.TextUtils;

import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The login state, read from the sign-in SDK's session.
 */
public class AccountUtils {
    public static AccountUtils instance = new AccountUtils();
    /**
     * Set when the server rejects the session; cleared by the next login.
     */
    public boolean authorizeError;

    public static AccountUtils getInstance() {
        return instance;
    }

    public SapiAccount session() {
        return SapiAccountManager.getInstance().getSession();
    }

    public boolean isLoggedIn() {
        return session() != null;
    }

    /**
     * Logged in with a session the server has not rejected.
     */
    public boolean isLoginValid() {
        return isLoggedIn() && !TextUtils.isEmpty(getBduss()) && !authorizeError;
    }

    public boolean isAuthorizeError() {
        return authorizeError;
    }

    public void setAuthorizeError(boolean authorizeError) {
        this.authorizeError = authorizeError;
    }

    public String getBduss() {
        return isLoggedIn() ? session().bduss : null;
    }

    public String getUid() {
        return isLoggedIn() ? session().uid : null;
    }

    /**
     * The uid as the IM servers take it.
     */
    public String getEncryUid2() {
        return getUid();
    }

    public String getUsername() {
        return isLoggedIn() ? session().displayname : null;
    }

    public AccountInfo getAccountInfo() {
        AccountInfo info = (AccountInfo) DataManger.getInstance().getData(AccountInfo.class);
        return info == null ? new AccountInfo() : info;
    }

    public void fetchUserIcon(NetworkRequestCallBack<String> callBack) {
        String icon = getAccountInfo().getUserIcon();
        if (isLoggedIn() && !TextUtils.isEmpty(icon)) {
            callBack.onSuccess(icon);
        } else {
            callBack.onFailure("no user icon");
        }
    }
}
