// Stand-in for the maker's closed scheme library: the engine's table of scheme actions by path.
// The engine's dispatcher (get()) holds the host app's own actions, which the host's extension
// adapter (found through its IoC provider, HostExtensionManager) registers on first use.
package com.baidu.searchbox.unitedscheme;

import android.content.Context;

import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.facade.extension.IHostExtensionAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnitedSchemeBaseDispatcher {
    public static UnitedSchemeBaseDispatcher instance;
    public final Map<String, SwanAppAction> actions = new ConcurrentHashMap<>();

    public static synchronized UnitedSchemeBaseDispatcher get() {
        if (instance == null) {
            instance = new UnitedSchemeBaseDispatcher();
            IHostExtensionAdapter host = hostExtension();
            if (host != null) {
                host.registerActions(instance);
            }
        }
        return instance;
    }

    public static IHostExtensionAdapter hostExtension() {
        try {
            return (IHostExtensionAdapter) Class.forName("com.baidu.swan.facade.extension.HostExtensionManager")
                    .getMethod("createHostExtensionAdapter").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void regAction(String path, SwanAppAction action) {
        actions.put(path, action);
    }

    /**
     * Runs the action registered under entity.path for the current mini-program; false when no
     * action has that path or the action refused the call.
     */
    public boolean dispatch(Context context, UnitedSchemeEntity entity, CallbackHandler handler) {
        SwanAppAction action = actions.get(entity.path);
        return action != null && action.g(context, entity, handler, SwanApp.M());
    }
}
