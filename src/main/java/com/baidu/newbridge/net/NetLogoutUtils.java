package com.baidu.newbridge.net;

/**
 * Gateway status codes that concern the login: 401 when the request has no valid login (also the
 * HTTP status), 403 when the account has been logged out by the server and may not go on.
 */
public class NetLogoutUtils {

    public static final int CODE_LOGOUT = 401;

    public static final int CODE_FORCE_LOGOUT = 403;

    public static boolean isLogoutCode(int code) {
        return code == CODE_LOGOUT;
    }

    public static boolean isForceLogoutCode(int code) {
        return code == CODE_FORCE_LOGOUT;
    }
}
