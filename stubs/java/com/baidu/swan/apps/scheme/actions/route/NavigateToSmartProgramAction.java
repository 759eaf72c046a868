// Stand-in for the maker's closed mini-program engine: the page action that opens another
// mini-program (/swanAPI/navigateToSmartProgram); the checks and the launch are the host side's
// NavigateToSmartProgramOpt.
package com.baidu.swan.apps.scheme.actions.route;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import org.json.JSONObject;

public class NavigateToSmartProgramAction extends SwanAppAction {
    public NavigateToSmartProgramAction(UnitedSchemeBaseDispatcher dispatcher) {
        super(dispatcher, "/swanAPI/navigateToSmartProgram");
    }

    /**
     * 201 without JSON params, 202 without a callback id.
     */
    @Override
    public boolean g(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp) {
        JSONObject params = UnitedSchemeUtility.m(entity);
        if (params == null) {
            entity.result = UnitedSchemeUtility.wrapCallbackParams(201, "params is empty");
            return false;
        }
        String cb = params.optString("cb");
        if (TextUtils.isEmpty(cb)) {
            entity.result = UnitedSchemeUtility.wrapCallbackParams(202, "cb is empty");
            return false;
        }
        return new NavigateToSmartProgramOpt().handleNavigateRequest(entity, handler, swanApp, params, cb);
    }

    /**
     * Adds the engine's own tracing fields to a launch's ext; the stand-in traces nothing.
     */
    public static void fillExt(JSONObject ext) {
    }
}
