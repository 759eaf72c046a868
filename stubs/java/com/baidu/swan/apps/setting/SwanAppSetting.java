// Stand-in for the maker's closed mini-program engine: a mini-program's authorization settings.
// The engine asks the user once per scope; the stand-in keeps the user's answers and takes a
// scope not answered yet as granted (a test or the runner may answer "deny" first).
package com.baidu.swan.apps.setting;

import android.content.Context;

import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwanAppSetting {
    public final Map<String, Boolean> answers = new ConcurrentHashMap<>();

    public void answer(String scope, boolean granted) {
        answers.put(scope, granted);
    }

    /**
     * Answers callback with the scope's authorization: granted, or refused with "user deny".
     */
    public void checkOrAuthorize(Context context, String scope, TypedCallback<TaskResult<Authorize.Result>> callback) {
        boolean granted = answers.getOrDefault(scope, true);
        answers.put(scope, granted);
        callback.onCallback(granted ? new TaskResult<>(new Authorize.Result(scope, true), 0)
                : new TaskResult<>(null, OAuthUtils.USER_DENY));
    }

    /**
     * Whether the user has granted scope (an unanswered scope is not).
     */
    public boolean checkAuthorized(String scope) {
        return answers.getOrDefault(scope, false);
    }

    public void h(Context context, String scope, TypedCallback<TaskResult<Authorize.Result>> callback) {
        checkOrAuthorize(context, scope, callback);
    }
}
