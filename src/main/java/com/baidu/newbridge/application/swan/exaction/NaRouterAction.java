/*
 * Handles "/swanAPI/naRouter" by turning the request JSON into a WebRouterModel and asking
 * WebViewRouter to route to it. The outcome goes back under the "cb" id, with code 0 on success
 * and 1001 otherwise. Status 0 for the entity is reported after that reply is scheduled, whichever
 * way routing went.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.content.Context;

import com.baidu.newbridge.utils.router.WebViewRouter;
import com.baidu.newbridge.utils.router.model.WebRouterModel;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 *
 * 导航栈入口调用action
 *
 */
public class NaRouterAction extends SwanAppAction {

    public NaRouterAction(UnitedSchemeBaseDispatcher dispatcher) {
        super(dispatcher, "/swanAPI/naRouter");
    }

    /**
     * With no parameters this returns false without reporting any status.
     */
    @Override
    public boolean g(Context context, UnitedSchemeEntity entity, final CallbackHandler callbackHandler, SwanApp swanApp) {
        final JSONObject data = UnitedSchemeUtility.m(entity);
        if (data == null) {
            return false;
        }
        WebRouterModel routerModel = new WebRouterModel();
        // The setters run in order, so when "naParam" is absent or not an object, toString on the
        // null throws and the catch swallows it. The model is then routed with every earlier field
        // set and naParam left unset.
        try {
            routerModel.setNaModule(data.optString("naModule"));
            routerModel.setH5Url(data.optString("h5Url"));
            routerModel.setCheckLogin(data.optBoolean("checkLogin"));
            routerModel.setTitle(data.optString("title"));
            routerModel.setNaParam(data.optJSONObject("naParam").toString());
        } catch (Exception e) {

        }
        final String callbackId = data.optString("cb");
        // route runs on the current thread before the reply is scheduled, so success is already
        // fixed when the Runnable reads it.
        boolean success = new WebViewRouter().route(context, routerModel);
        SwanAppExecutorUtils.e(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                if (success) {
                    callbackHandler.f0(callbackId, UnitedSchemeUtility.t(object, 0, "naRouter").toString());
                } else {
                    callbackHandler.f0(callbackId, UnitedSchemeUtility.t(object, 1001, "naRouter").toString());
                }
            }
        }, "naRouter", 0, TimeUnit.MILLISECONDS);
        UnitedSchemeUtility.b(callbackHandler, entity, 0);
        return true;
    }
}
