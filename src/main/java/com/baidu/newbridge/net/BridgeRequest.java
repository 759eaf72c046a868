package com.baidu.newbridge.net;

import android.content.Context;

import com.baidu.crm.manager.network.ApiBaseRequest;
import com.baidu.crm.manager.network.BaseNetErrorAction;
import com.baidu.newbridge.utils.user.LogoutUtils;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Cookie;

/**
 * One request to the app's servers. Tied to the context it was made with: when that activity is
 * destroyed, a request still running is cancelled (see startRequest).
 */
public class BridgeRequest extends ApiBaseRequest {

    public Context context;

    public BridgeRequest(Context context, String url) {
        super(url);
        this.context = context;
        registerErrorAction(new LogoutAction());
    }

    /**
     * The server says the session is not valid: the login-invalid dialog instead of a toast.
     */
    public static class LogoutAction extends BaseNetErrorAction {
        @Override
        public int getErrorCode() {
            return NetLogoutUtils.CODE_LOGOUT;
        }

        @Override
        public String getMessage() {
            return null;
        }

        @Override
        protected void displayMessage(String text) {
            LogoutUtils.showLogoutDialogOnTop();
        }
    }

    @Override
    public Object createResult() {
        return context;
    }

    public void setCallback(RequestCallback callback) {
        setRequestCallback(callback);
    }

    public void setResultType(Type type) {
        setResponseType(type);
    }

    /**
     * Sent as "a=1; b=2"; the cookies' domains and paths are not checked.
     */
    public void setCookies(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.name()).append('=').append(cookie.value());
        }
        setCookie(sb.toString());
    }

    /**
     * With it on, error messages are also shown as toasts by the request itself.
     */
    public void setShowLoading(boolean showLoading) {
        s = showLoading;
    }

    public void start() {
        execute();
    }
}
