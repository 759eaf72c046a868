// Stand-in for the maker's closed mini-program engine: reads authorization outcomes.
package com.baidu.swan.apps.setting.oauth;

import com.baidu.swan.apps.setting.oauth.request.Authorize;

public class OAuthUtils {
    public static final int USER_DENY = 10003;
    public static final int SYSTEM_DENY = 10005;

    /**
     * True when the task succeeded and the user granted the scope.
     */
    public static boolean isAuthorized(TaskResult<Authorize.Result> result) {
        return result != null && result.isOk() && result.result.granted;
    }

    public static boolean isAuthorizeOk(TaskResult<Authorize.Result> result) {
        return isAuthorized(result);
    }

    public static boolean k(TaskResult<Authorize.Result> result) {
        return isAuthorized(result);
    }

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case USER_DENY:
                return "user deny";
            case SYSTEM_DENY:
                return "system deny";
            case 10004:
                return "user not logged in";
            default:
                return "authorize fail";
        }
    }

    /**
     * True when the authorization task itself succeeded.
     */
    public static boolean isResultOk(TaskResult<?> result) {
        return result != null && result.isOk();
    }
}
