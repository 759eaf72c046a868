// Stand-in for the maker's closed mini-program engine: an action a mini-program page calls by path
// (scheme action). One built with a dispatcher and a path joins that dispatcher under the path.
package com.baidu.swan.apps.scheme.actions;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.runtime.SwanApp;

public abstract class SwanAppAction {
    public final String name;

    public SwanAppAction(UnitedSchemeBaseDispatcher dispatcher, String name) {
        this.name = name;
        if (dispatcher != null && name != null) {
            dispatcher.regAction(name, this);
        }
    }

    /**
     * Runs the call: the immediate answer goes into entity.result, later ones through handler.
     */
    public abstract boolean g(Context context, UnitedSchemeEntity entity, CallbackHandler handler, SwanApp swanApp);
}
