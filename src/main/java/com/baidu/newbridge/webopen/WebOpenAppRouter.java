/*
 * Turns deep-link intents with the "aipurchaser" scheme into navigation. parseModel reads the JSON
 * in the "params" query parameter into a WebOpenAppModel. openExtUrl opens the decoded external
 * URL when callType is 1. routeIntent falls back to the "SWAN" module whenever no URL was opened.
 */
package com.baidu.newbridge.webopen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.router.model.WebOpenAppModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 控制页面栈的路由
 */
public class WebOpenAppRouter {

    public final WebOpenAppModel parseModel(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        // 判断是否为当前类所能处理的Intent,可能不止一种Intent
        if (!"aipurchaser".equals(uri.getScheme())) {
            return null;
        }
        String paramsJson = uri.getQueryParameter("params");
        WebOpenAppModel appModel = GsonHelper.fromJson(paramsJson,
                WebOpenAppModel.class);
        return appModel;

    }

    /**
     * 打开栈界面
     */
    public boolean routeActivity(Activity activity) {
        // activity must be non-null, because getIntent() is called before parseModel's null
        // checks.
        return routeIntent(activity, activity.getIntent());
    }

    /**
     * 路由
     */
    public boolean routeIntent(Activity activity, Intent intent) {
        WebOpenAppModel appModel = parseModel(activity, intent);
        // 打开外链
        boolean noError = true;
        if(appModel != null){
            // noError stays true whenever nothing was opened, which triggers the fallback. For
            // example, callType 2 makes openExtUrl return false, so noError is true and SWAN
            // opens. A null model also leaves it true.
            noError = !openExtUrl(activity, appModel);
        }
        // 其他错误跳默认模板
        if (noError) {
            BARouter.openModule(activity, "SWAN");
        }
        // Returns true in every case, so callers cannot tell the fallback from an opened link.
        return true;
    }


    /**
     * 打开外链
     */
    public final boolean openExtUrl(Activity activity, WebOpenAppModel appModel) {
        if (1 == appModel.callType) {
            WebOpenAppModel.ExtData extData = appModel.extData;
            if (extData != null && !TextUtils.isEmpty(extData.url)) {
                try {
                    appModel.extData.url = URLDecoder.decode(appModel.extData.url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ModuleHandler.routeGoodsDetailUrl(activity, appModel.extData.url,
                        null, false, true, false, null);
                return true;
            }
        }
        return false;
    }
}
