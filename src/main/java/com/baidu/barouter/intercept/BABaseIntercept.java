package com.baidu.barouter.intercept;

import android.content.Context;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

/**
 * Runs before a module opens; returning true stops the route.
 */
public abstract class BABaseIntercept {
    public abstract boolean intercept(Context context, BARouterModel routerModel, ResultCallback callback);
}
