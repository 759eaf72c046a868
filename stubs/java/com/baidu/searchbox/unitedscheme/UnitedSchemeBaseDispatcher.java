// Stand-in for the maker's closed scheme library: the engine's table of scheme actions by path.
// The engine's dispatcher (get()) holds the host app's own actions, which the host's extension
// adapter (found through its IoC provider, HostExtensionManager) registers on first use. It also
// holds the engine's API table: each @BindApi method of the API classes, by its name.
package com.baidu.searchbox.unitedscheme;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.swan.facade.extension.IHostExtensionAdapter;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnitedSchemeBaseDispatcher {
    public static UnitedSchemeBaseDispatcher instance;
    public final Map<String, SwanAppAction> actions = new ConcurrentHashMap<>();
    /**
     * The API classes of the engine's generated table; a class not in the build is left out.
     */
    public static final String[] API_CLASSES = {
            "com.baidu.swan.apps.api.module.baijiahao.FollowBaijiahaoApi",
            "com.baidu.swan.apps.api.module.router.OpenEmbeddedProgramApi",
            "com.baidu.swan.apps.api.module.system.ScreenRecordEnabledApi",
            "com.baidu.swan.apps.api.module.ui.menu.CustomTextContextMenuApi",
            "com.baidu.swan.apps.api.module.ui.menu.OpenBusinessCardApi",
            "com.baidu.swan.apps.llm.api.SwanLLMApi",
            "com.baidu.swan.apps.llm.api.StartVoiceRecognitionApi",
            "com.baidu.swan.apps.pay.autosign.GetAutoSignInfoApi",
            "com.baidu.swan.apps.pay.SwanAppPaymentApi",
            "com.baidu.swan.apps.media.chooser.action.FileChooseApi",
            "com.baidu.swan.apps.screenshot.capturelongscreen.CaptureLongScreenApi"};
    public final Map<String, Method> apis = new ConcurrentHashMap<>();
    /**
     * The engine's own page actions (made with the dispatcher, they join it); a class not in the
     * build is left out.
     */
    public static final String[] ENGINE_ACTIONS = {
            "com.baidu.swan.apps.scheme.actions.route.NavigateToSmartProgramAction"};
    /**
     * One object per API class, made on its first call; it lives as long as the engine.
     */
    public final Map<Class<?>, SwanBaseApi> apiObjects = new ConcurrentHashMap<>();
    public final ApiContext apiContext = new ApiContext();

    /**
     * The API context: the screen of the call running now, and a page handler that passes each
     * later answer on to the page whose call gave that callback id ("cb").
     */
    public static class ApiContext implements ISwanApiContext {
        public volatile Context context;
        public volatile CallbackHandler latest;
        public final Map<String, CallbackHandler> pages = new ConcurrentHashMap<>();
        public final CallbackHandler router = new CallbackHandler() {
            @Override
            public void f0(String callbackId, String result) {
                CallbackHandler page = pages.getOrDefault(callbackId, latest);
                if (page != null) {
                    page.f0(callbackId, result);
                }
            }
        };

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public CallbackHandler getCallbackHandler() {
            return router;
        }
    }

    public static synchronized UnitedSchemeBaseDispatcher get() {
        if (instance == null) {
            instance = new UnitedSchemeBaseDispatcher();
            for (String name : API_CLASSES) {
                instance.regApis(name);
            }
            for (String name : ENGINE_ACTIONS) {
                try {
                    Class.forName(name).getConstructor(UnitedSchemeBaseDispatcher.class).newInstance(instance);
                } catch (ClassNotFoundException | LinkageError notBuilt) {
                    // that action is not in the build
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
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

    public void regApis(String className) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.isAnnotationPresent(BindApi.class)) {
                    apis.put(method.getName(), method);
                }
            }
        } catch (ClassNotFoundException | LinkageError notBuilt) {
            // that API class is not in the build
        }
    }

    /**
     * Calls the API named name (a @BindApi method) with the page's JSON params, as a page of the
     * current mini-program on screen context whose callbacks go to handler; returns the API's
     * immediate answer, or null when no API has that name.
     */
    public synchronized SwanApiResult callApi(Context context, String name, String params, CallbackHandler handler) {
        Method method = apis.get(name);
        if (method == null) {
            return null;
        }
        apiContext.context = context;
        apiContext.latest = handler;
        JSONObject json = UnitedSchemeUtility.m(new UnitedSchemeEntity(name, params));
        String callbackId = json == null ? "" : json.optString("cb");
        if (!callbackId.isEmpty() && handler != null) {
            apiContext.pages.put(callbackId, handler);
        }
        try {
            SwanBaseApi api = apiObjects.get(method.getDeclaringClass());
            if (api == null) {
                api = (SwanBaseApi) method.getDeclaringClass().getConstructor(ISwanApiContext.class).newInstance(apiContext);
                apiObjects.put(method.getDeclaringClass(), api);
            }
            return (SwanApiResult) (method.getParameterCount() == 0 ? method.invoke(api) : method.invoke(api, params));
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(name + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
