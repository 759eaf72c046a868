package com.baidu.newbridge.baidupush;

import android.content.Context;

import com.baidu.newbridge.baidupush.request.BaiduPushRequest;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.push.BdPushUtils;
import com.baidu.push.listener.BaiduPushListener;
import com.baidu.push.manager.BdPushManager;
import com.baidu.push.param.BaiDuPushBindParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's side of the push service: the server learns the bound device for the signed-in user
 * (at the bind when a user is signed in, else at the next sign-in) and forgets it when the service
 * unbinds. Tapped notifications are dispatched by BdPushManager to the handlers of each type.
 */
public class AppPushListener implements BaiduPushListener {
    public Context context;

    public AppPushListener(Context context) {
        this.context = context.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBind(Context context, int errorCode, BaiDuPushBindParam.Builder builder) {
        // The server keys devices by the user's session, so a guest's device waits for the login.
        if (builder != null && AccountUtils.getInstance().isLoginValid()) {
            new BaiduPushRequest(context).prepareRequest();
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        if (errorCode == 0) {
            new BaiduPushRequest(context).removeDevice();
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContent, int msgType) {
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Only the push manager's current listener answers, so a sign-in registers the device once.
        if (event.getType() == LoginEvent.TYPE_LOGIN && BdPushManager.getInstance().getPushListener() == this
                && BdPushUtils.getChannelId(context) != null) {
            new BaiduPushRequest(context).prepareRequest();
        }
    }
}
