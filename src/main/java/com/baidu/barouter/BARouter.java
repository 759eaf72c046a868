/*
 * Resolves a module name to a registered module, runs that module's interceptors, then hands the
 * request to a handler picked by the module's handler type. The open and openModule entry points
 * either take a ready BARouterModel or build one through createModel. All of them end in route,
 * which calls dispatch last. Every entry point returns false when nothing handled the request: an
 * unknown module, an interceptor that consumed it, no handler configured, or the handler's own
 * false.
 */
package com.baidu.barouter;

import android.content.Context;

import com.baidu.barouter.handler.BABaseHandler;
import com.baidu.barouter.handler.BANativeHandler;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BARouter {
    /**
     * All arguments are stored exactly as given, nulls included, so defaults such as a zero start
     * flag reach the handler unchanged.
     */
    public static BARouterModel createModel(String moduleName, Class cls, BARouterModel targetModel, HashMap<String, Object> params, int startFlag, List<Integer> startFlags, boolean needIntercept) {
        BARouterModel routerModel = new BARouterModel(moduleName);
        routerModel.setSubClass(cls);
        routerModel.setStartFlag(startFlag);
        routerModel.setStartFlags(startFlags);
        routerModel.setParams(params);
        routerModel.setTargetModule(targetModel);
        routerModel.setNeedIntercept(needIntercept);
        return routerModel;
    }

    public static boolean open(Context context, BARouterModel routerModel) {
        return openWithCallback(context, routerModel, null);
    }

    public static boolean openWithCallback(Context context, BARouterModel routerModel, ResultCallback callback) {
        // A null context returns false here, while openModule and routeWithParams pass the context
        // on without this check.
        if (context == null) return false;
        return route(context, routerModel, callback);
    }

    public static boolean openModule(Context context, String moduleName) {
        // Routes with no subclass, target, params or flag list, a start flag of 0, and
        // interception turned on.
        return routeWithParams(context, moduleName, null, null, null, 0, null, true, null);
    }

    public static boolean openModuleWithCallback(Context context, String moduleName, ResultCallback callback) {
        return routeWithParams(context, moduleName, null, null, null, 0, null, true, callback);
    }


    public static boolean dispatch(Context context, BARouterModel routerModel, BAModuleModel module, ResultCallback callback) {
        BABaseHandler handler = null;
        // handler type 0 is handled natively
        if (module.getHandlerType() != 0) {
            // Any non-zero type is looked up in the global config; with no config, or no handler
            // for that type, handler stays null and dispatch returns false.
            BAGlobalConfig config = BAModuleManger.getGlobalConfig();
            if (config != null) {
                handler = config.getHandler(module.getHandlerType());
            }
        } else {
            // A new native handler instance is created on every call.
            handler = new BANativeHandler();
        }
        if (handler != null) {
            return handler.handle(context, routerModel, module, callback);
        }
        return false;
    }

    public static boolean route(Context context, BARouterModel routerModel, ResultCallback callback) {
        // Modules are found only by name; a name with no registered module returns false before
        // any interceptor runs.
        BAModuleModel module = BAModuleManger.getModule(routerModel.getModuleName());
        if (module == null) return false;
        if (routerModel.isNeedIntercept()) {
            ArrayList<BABaseIntercept> intercepts = module.getIntercepts();
            // Interceptors run in list order, and the first one returning true ends routing with
            // false, so later interceptors and the handler never run; with [A, B], if A returns
            // true, B is skipped.
            if (intercepts != null && intercepts.size() != 0) {
                Iterator<BABaseIntercept> iterator = intercepts.iterator();
                while (iterator.hasNext()) {
                    BABaseIntercept next = iterator.next();
                    if (next.intercept(context, routerModel, callback)) {
                        return false;
                    }
                }
            }
        }
        return dispatch(context, routerModel, module, callback);
    }

    public static boolean routeWithParams(Context context, String moduleName, Class cls, BARouterModel targetModel, HashMap<String, Object> params, int startFlag, List<Integer> startFlags, boolean needIntercept, ResultCallback callback) {
        BARouterModel model = createModel(moduleName, cls, targetModel, params, startFlag, startFlags, needIntercept);
        return route(context, model, callback);
    }

    public static boolean openSubModule(Context context, String moduleName, String subModuleName) {
        return openSubModuleWithCallback(context, moduleName, subModuleName, null);
    }

    public static boolean openSubModuleWithCallback(Context context, String moduleName, String subModuleName, ResultCallback callback) {
        if (context == null) return false;
        // Only the module and sub-module names are set, so flags, params and interception keep the
        // defaults of BARouterModel.
        BARouterModel routerModel = new BARouterModel(moduleName);
        routerModel.setSubModule(subModuleName);
        return route(context, routerModel, callback);
    }
}
