/*
 * Router interceptor that checks the account's login state before a route opens. When login is
 * invalid, it blocks the route by returning true and opens the login route on the main thread,
 * passing along the original router model and callback.
 */
package com.baidu.newbridge.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 登录拦截器
 */
public class LoginIntercept extends BABaseIntercept {

    @Override
    public boolean intercept(final Context context, final BARouterModel routerModel, final ResultCallback callback) {
        boolean isLogin = AccountUtils.getInstance().isLoginValid();
        if (!isLogin) {
            //登录态失效,跳转到原生登录
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    startLogin(context,routerModel,callback);
                }
            };
            handler.post(runnable);
            return true;//拦截,直接返回,不用继续拦截了
        }
        return false;//不拦截,继续下一个拦截器
    }

    /**
     * Hands the blocked target model and callback to ModuleHandler, which wraps them in a "LOGIN"
     * model with start flag 0.
     */
    public static void startLogin(Context context, BARouterModel routerModel, ResultCallback callback) {
        ModuleHandler.startLoginRoute(context,routerModel,callback);
    }
}
