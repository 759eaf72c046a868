// Stand-in for the maker's closed mini-program engine: the base of the API classes whose @BindApi
// methods pages call by name. It reads the call's JSON, finds the mini-program and its screen,
// runs the API's handler and sends later answers to the page's callback id.
package com.baidu.swan.apps.api.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SwanBaseApi {
    public final ISwanApiContext apiContext;

    public SwanBaseApi(ISwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    /**
     * What an API does with a well-formed call: app and activity are the running mini-program and
     * its screen, callbackId the page's "cb".
     */
    public interface CommonApiHandler {
        SwanApiResult handle(SwanApp app, Activity activity, JSONObject params, String callbackId);
    }

    public Context getContext() {
        return apiContext.getContext();
    }

    public String getCategory() {
        return getModule();
    }

    public String getModule() {
        return "";
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getApiName() {
        return getName();
    }

    public String getLogTag() {
        return getName();
    }

    public void logInfo(String message, boolean toConsole) {
        Log.i(getLogTag(), message);
    }

    /**
     * Checks the call and runs handler: 201 when params is no JSON object; with the flags set,
     * 1001 when no mini-program or no screen runs and 202 when the page gave no callback id.
     */
    public SwanApiResult handleRequest(String params, boolean needApp, boolean needActivity, boolean needCallback,
            CommonApiHandler handler) {
        JSONObject json;
        try {
            json = new JSONObject(params == null ? "" : params);
        } catch (JSONException e) {
            return new SwanApiResult(201, "parse fail");
        }
        SwanApp app = SwanApp.get();
        Activity activity = Swan.get().getActivity();
        String callbackId = json.optString("cb");
        if (needApp && app == null) {
            return SwanApiResult.swanAppIsNull();
        }
        if (needActivity && activity == null) {
            return SwanApiResult.swanActivityIsNull();
        }
        if (needCallback && TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(202, "cb is empty");
        }
        return handler.handle(app, activity, json, callbackId);
    }

    public SwanApiResult handleCommonApi(String params, boolean needApp, boolean needActivity, boolean needCallback,
            CommonApiHandler handler) {
        return handleRequest(params, needApp, needActivity, needCallback, handler);
    }

    /**
     * Reads the call and runs handler with whatever app and screen run (either may be null). The
     * engine may move the handler to the UI or a worker thread and show errors in an alert; the
     * stand-in runs it on the calling thread.
     */
    public SwanApiResult handleParse(String params, boolean onUiThread, boolean onDefaultThread, boolean errorAlert,
            CommonApiHandler handler) {
        return handleRequest(params, false, false, false, handler);
    }

    public SwanApiResult handleParseCommonParam(String params, boolean onUiThread, boolean onDefaultThread,
            boolean errorAlert, CommonApiHandler handler) {
        return handleParse(params, onUiThread, onDefaultThread, errorAlert, handler);
    }

    /**
     * A later answer, to the page's callback id; none without an id.
     */
    public void invokeCallback(String callbackId, SwanApiResult result) {
        CallbackHandler page = apiContext.getCallbackHandler();
        if (!TextUtils.isEmpty(callbackId) && page != null) {
            page.f0(callbackId, result.toString());
        }
    }
}
