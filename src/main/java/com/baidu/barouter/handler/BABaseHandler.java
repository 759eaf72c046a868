package com.baidu.barouter.handler;

import android.content.Context;

import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

/**
 * Opens a resolved module; returns whether the route was handled.
 */
public abstract class BABaseHandler {
    public abstract boolean handle(Context context, BARouterModel routerModel, BAModuleModel moduleModel,
            ResultCallback resultCallback);
}
