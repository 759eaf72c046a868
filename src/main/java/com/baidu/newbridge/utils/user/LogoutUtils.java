/*
 * Logs out by ending the SDK session, clearing the authorize-error flag and the stored
 * AccountInfo, then optionally posting a LoginEvent. logoutAndUnbind first removes the push
 * device, and showLogoutDialogOnTop marks the session rejected, posts TYPE_INVALID and asks the
 * user to log in again.
 */
package com.baidu.newbridge.utils.user;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.barouter.BARouter;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.baidupush.request.BaiduPushRequest;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.push.BdPushUtils;
import com.baidu.sapi2.SapiAccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends the session and tells the screens that listen for LoginEvent.
 */
public class LogoutUtils {

    public interface LogoutListener {
        void onLogout(boolean isSuccess);
    }

    public static void logout() {
        SapiAccountManager.getInstance().logout();
        // Reset here so a stale rejection does not make isLoginValid false after the next login.
        AccountUtils.getInstance().setAuthorizeError(false);
        DataManger.getInstance().clearData(AccountInfo.class);
    }

    public static void logoutAndPostEvent() {
        // The event is posted after local state is cleared, so its listeners already read the
        // logged-out state.
        logout();
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGOUT));
    }

    public static void logoutAndUnbind(BaseFragActivity activity, LogoutListener listener) {
        // The server forgets this push device while the session still names the user.
        if (activity != null && BdPushUtils.getChannelId(activity) != null) {
            new BaiduPushRequest(activity).removeDevice();
        }
        logoutAndPostEvent();
        if (listener != null) {
            // Always reported as true, whatever the push request does.
            listener.onLogout(true);
        }
    }

    /**
     * The server rejected the session: the top screen says so, and going on logs out and opens
     * the login screen.
     */
    public static void showLogoutDialogOnTop() {
        final Activity top = BaseFragActivity.getTopActivity();
        // Flag and event come before the activity check, so they apply even when no dialog can be
        // shown.
        AccountUtils.getInstance().setAuthorizeError(true);
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_INVALID));
        if (top == null || top.isFinishing()) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(top);
        builder.setTitle("登录失效");
        builder.setMessage("登录已失效，请重新登录");
        // Not cancelable, so the button is the only way to close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Plain logout, not logoutAndPostEvent: TYPE_INVALID was already posted above.
                logout();
                BARouter.openModule(top, "LOGIN");
            }
        });
        builder.create().show();
    }
}
