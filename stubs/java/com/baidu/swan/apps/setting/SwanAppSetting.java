// Stand-in for the maker's closed mini-program engine: a mini-program's authorization settings.
// The engine asks the user once per scope, in the dialog its builder makes (SwanAppRuntime.
// provideAuthDialogBuilder), and keeps the user's answers.
package com.baidu.swan.apps.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.ScopeInfo;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Authorize;
import com.baidu.swan.apps.setting.oauth.view.AbstractSwanAppAuthDialogMaker;
import com.baidu.swan.apps.ui.R;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwanAppSetting {
    public final Map<String, Boolean> answers = new ConcurrentHashMap<>();
    /**
     * The scopes the dialog on screen asks for, each with the calls waiting for the answer.
     */
    public final Map<String, List<TypedCallback<TaskResult<Authorize.Result>>>> asking = new LinkedHashMap<>();
    public Dialog dialog;

    public void answer(String scope, boolean granted) {
        answers.put(scope, granted);
    }

    /**
     * Answers callback with the scope's authorization: granted, or refused with "user deny". A
     * scope not answered yet is asked first.
     */
    public void checkOrAuthorize(Context context, String scope, TypedCallback<TaskResult<Authorize.Result>> callback) {
        Boolean granted = answers.get(scope);
        if (granted == null) {
            SwanAppUtils.runOnUiThread(() -> ask(context, scope, callback));
        } else {
            callback.onCallback(granted ? new TaskResult<>(new Authorize.Result(scope, true), 0)
                    : new TaskResult<>(null, OAuthUtils.USER_DENY));
        }
    }

    /**
     * Shows the dialog for scope: the normal one, or, when other scopes are being asked already,
     * the multi one in its place, asking for all of them.
     */
    public synchronized void ask(Context context, String scope, TypedCallback<TaskResult<Authorize.Result>> callback) {
        asking.computeIfAbsent(scope, k -> new ArrayList<>()).add(callback);
        if (dialog != null) {
            dialog.dismiss();
        }
        Activity activity = Swan.get().getActivity();
        Context screen = activity != null ? activity : context;
        ScopeInfo info = new ScopeInfo();
        info.id = String.join(",", asking.keySet());
        info.title = asking.size() > 1 ? "申请以下授权" : "申请授权：" + scope;
        info.name = info.id;
        info.permissionDetail = info.id;
        info.subScopes = new ArrayList<>();
        for (String each : asking.keySet()) {
            ScopeInfo sub = new ScopeInfo();
            sub.id = each;
            sub.name = each;
            info.subScopes.add(sub);
        }
        AbstractSwanAppAuthDialogMaker maker = SwanAppRuntime.provideAuthDialogBuilder().createMaker(asking.size() > 1);
        View root = LayoutInflater.from(screen).inflate(R.layout.swan_app_auth_dialog, null);
        maker.bindRootView(root, screen, info);
        root.findViewById(R.id.swan_app_auth_positive).setOnClickListener(v -> decide(true));
        root.findViewById(R.id.swan_app_auth_negative).setOnClickListener(v -> decide(false));
        dialog = new Dialog(screen);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The user's answer to the dialog: kept for each scope it asked, then given to the waiting calls.
     */
    public void decide(boolean granted) {
        Map<String, List<TypedCallback<TaskResult<Authorize.Result>>>> decided;
        synchronized (this) {
            dialog.dismiss();
            dialog = null;
            decided = new LinkedHashMap<>(asking);
            asking.clear();
            for (String scope : decided.keySet()) {
                answers.put(scope, granted);
            }
        }
        for (Map.Entry<String, List<TypedCallback<TaskResult<Authorize.Result>>>> entry : decided.entrySet()) {
            for (TypedCallback<TaskResult<Authorize.Result>> callback : entry.getValue()) {
                checkOrAuthorize(null, entry.getKey(), callback);
            }
        }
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
