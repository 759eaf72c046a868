/*
 * Turns a route request into an explicit Intent and starts the target activity. handle picks the
 * target class from the route's own subclass or else the module's start class, copies module
 * names, serialized parameters, target module and flags into extras, chooses an animation, and
 * passes all of it to launch. launch registers a result callback under a fresh request code and
 * starts the activity for a result, or starts it plainly when no callback is given.
 */
package com.baidu.barouter.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAActivityAnim;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.BAResultManger;
import com.baidu.barouter.result.ResultCallback;

/**
 * Native Handler
 *
 */
public class BANativeHandler extends BABaseHandler {

    /**
     * StartActivity.
     *
     * @param context        上下文
     * @param routerModel    路由model
     * @param moduleModel    模块信息
     * @param resultCallback 结果回调
     * @return 是否已处理
     */
    @Override
    public boolean handle(Context context, BARouterModel routerModel, BAModuleModel moduleModel,
            ResultCallback resultCallback) {
        // A result callback needs startActivityForResult, which only an Activity offers, so other
        // contexts are rejected before any work.
        if (resultCallback != null && !(context instanceof Activity)) {
            throw new RuntimeException("context must is an activity, if you want to use resultCallback");
        }
        if (routerModel == null) {
            return false;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(routerModel.getModuleName())) {
            // BAModuleStack.pushActivity reads this extra back to decide which module entry the
            // started activity joins.
            intent.putExtra("INTENT_MODULE_MODULENAME", routerModel.getModuleName());
        }
        if (!TextUtils.isEmpty(routerModel.getSubModule())) {
            intent.putExtra("INTENT_MODULE_SUBMODULENAME", routerModel.getSubModule());
        }
        // A subclass on the route overrides the module's start class; without either there is no
        // target, hence the exception.
        if (routerModel.getSubClass() != null) {
            intent.setClass(context, routerModel.getSubClass());
        } else {
            if (moduleModel == null) {
                throw new RuntimeException("start activity not find");
            }
            intent.setClass(context, moduleModel.startClass);
        }
        if (routerModel.getParams() != null && routerModel.getParams().size() != 0) {
            // Parameters travel as a BAParserModel of JSON strings with their runtime class names,
            // not as the raw objects.
            intent.putExtra("INTENT_MODULE_PARAM", new BAParser().toKeyValues(routerModel.getParams()));
        }
        if (routerModel.getTargetModule() != null) {
            intent.putExtra("INTENT_MODULE_TARGET", routerModel.getTargetModule());
        }
        if (routerModel.getStartFlag() != 0) {
            // setFlags replaces all flags with this value; the list below is then ORed on top.
            intent.setFlags(routerModel.getStartFlag());
        }
        if (routerModel.getStartFlags() != null) {
            for (Integer flag : routerModel.getStartFlags()) {
                intent.addFlags(flag);
            }
        }
        BAActivityAnim anim;
        // The route's animation wins over the module's; with neither, anim stays null and no
        // transition is overridden.
        if (routerModel.getAnim() != null) {
            anim = routerModel.getAnim();
        } else {
            anim = moduleModel != null ? moduleModel.anim : null;
        }
        launch(context, anim, intent, resultCallback);
        return true;
    }

    /**
     * 打开页面
     *
     * @param context        context
     * @param anim           anim
     * @param intent         intent
     * @param resultCallback callback
     */
    public final void launch(Context context, BAActivityAnim anim, Intent intent, ResultCallback resultCallback) {
        if (resultCallback != null) {
            // The same code is registered with the callback, put in the extras and passed to
            // startActivityForResult, linking the result back to this callback.
            int requestCode = BAResultManger.getInstance().generateRequestCode();
            BAResultManger.getInstance().addCallback(context, requestCode, resultCallback);
            intent.putExtra("INTENT_MODULE_REQUEST_CODE", requestCode);
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            if (anim != null) {
                activity.overridePendingTransition(anim.enterAnim, anim.exitAnim);
            }
        } else {
            context.startActivity(intent);
            // A non-activity context cannot override transitions, so the animation is dropped
            // there.
            if (context instanceof Activity) {
                if (anim != null) {
                    ((Activity) context).overridePendingTransition(anim.enterAnim, anim.exitAnim);
                }
            }
        }
    }
}
