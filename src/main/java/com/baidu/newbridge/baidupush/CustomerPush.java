package com.baidu.newbridge.baidupush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.baidupush.model.CustomerPushData;
import com.baidu.push.BasePush;

import org.json.JSONObject;

/**
 * A tapped custom message goes to CustomerPushActivity, which opens its page or says it is not
 * supported.
 */
public class CustomerPush extends BasePush {

    @Override
    public void onAction(Context context, int msgType, long msgId, JSONObject extData) {
        BARouterModel model = new BARouterModel("CUSTOMER_PUSH");
        model.addParams("INTENT_PUSH_DATA", extData == null ? null
                : GsonHelper.fromJson(extData.toString(), CustomerPushData.class));
        BARouter.open(context, fromPush(context, model));
    }

    /**
     * Marks the route as opened from a push; the receiver's context is no activity, so the page
     * starts in a new task.
     */
    public static BARouterModel fromPush(Context context, BARouterModel model) {
        model.addParams("INTENT_PUSH", true);
        if (!(context instanceof Activity)) {
            model.setStartFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return model;
    }
}
