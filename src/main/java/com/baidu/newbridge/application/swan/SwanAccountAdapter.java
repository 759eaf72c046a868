/*
 * Serves the embedded swan engine's account requests from the host app's own account state. The
 * user id, BDUSS, login validity, CUID and the user's name and icon are read from the AccountUtils
 * and OAIDUtils singletons on each call, and the class has no fields of its own. Login is started
 * through ModuleHandler's login route, and its activity result is mapped back onto the engine's
 * listener. Login state changes reach the engine through EventBus subscribers created by u.
 * Address choosing goes to SwanAddressUtils, and token requests go to the SAPI account service,
 * whose results are copied into the engine's result type.
 */
package com.baidu.newbridge.application.swan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.application.swan.utils.SwanAddressUtils;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.OAIDUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.inner.OneKeyLoginOptCallback;
import com.baidu.sapi2.outsdk.OneKeyLoginSdkCall;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.bdprivate.account.OnGetTplStokenResult;
import com.baidu.swan.bdprivate.account.UserInfo;
import com.baidu.swan.bdprivate.account.VerifyUserFaceIDListener;
import com.baidu.swan.bdprivate.account.ioc.ISwanAccountAdapter;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;
import com.baidu.swan.bdprivate.api.GetOpenBdussApi;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.SwanAppPhoneLoginDialog;
import com.baidu.swan.bdprivate.extensions.quicklogin.QuickLoginResultListener;
import com.baidu.swan.bdprivate.invoice.ChooseInvoiceDelegation;
import com.baidu.swan.bdprivate.openid.IGetOpenIdListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：实现账号层想关方法
 */

@Service
@Singleton
public class SwanAccountAdapter implements ISwanAccountAdapter {


    /**
     * 获取uid
     */
    @Override
    public String f(Context context) {
        // Read from the AccountUtils singleton on each call; the context argument is not used
        // here, nor in e, q or g.
        return AccountUtils.getInstance().getUid();
    }

    /**
     * 获取bdiss
     */
    @Override
    public String e(Context context) {
        return AccountUtils.getInstance().getBduss();
    }

    @Override
    public boolean q(Context context) {
        // This is the same check LoginStatus reports to the engine, so a direct query and a status
        // change agree on what counts as logged in.
        return AccountUtils.getInstance().isLoginValid();
    }


    @Override
    public String g(Context context) {
        return OAIDUtils.getCuid();
    }

    @Override
    public String c(Context context) {
        return null;
    }

    @Override
    public void i(Context context, Bundle bundle, final OnSwanAppLoginResultListener loginListener) {
        // The login route is opened with no extra arguments, and the bundle passed in is not
        // forwarded. The outcome comes back only through the ResultCallback.
        ModuleHandler.startLoginRoute(context, null, new ResultCallback() {
            @Override
            public void onResult(int i, Intent intent) {
                if (loginListener == null){
                    return;
                }
                // Activity.RESULT_OK (-1) from the login route is passed on as 0, and any other
                // code, e.g. RESULT_CANCELED (0), as -1. With a null listener the result is
                // dropped.
                if (i == -1){
                    loginListener.a(0);
                }else {
                    loginListener.a(-1);
                }
            }
        });
    }

    @Override
    public boolean h() {
        return false;
    }



    @Override
    public UserInfo k(Context context) {
        // A new UserInfo is filled on each call: a gets the username and b the user icon from the
        // account info.
        UserInfo userInfo = new UserInfo();
        userInfo.a = AccountUtils.getInstance().getUsername();
        userInfo.b = AccountUtils.getInstance().getAccountInfo().getUserIcon();
        return userInfo;
    }

    @Override
    public void l(Activity activity, String phone, QuickLoginResultListener listener) {

    }

    @Override
    public void n(Activity activity, IGetOpenIdListener listener) {

    }

    @Override
    public void o(Activity activity, IGetOpenIdListener listener) {

    }

    @Override
    public void p(@NonNull OneKeyLoginSdkCall.TokenListener listener) {

    }

    @Override
    public void r(String appId, ArrayList<String> scopes, GetOpenBdussApi.OpenBdussCallback callback) {

    }

    /**
     * The engine hears each login and logout of the app (LoginEvent) as a change of login state.
     */
    @Override
    public void u(SwanAppAccountStatusChangedListener listener) {
        // Each call registers a new LoginStatus with the default EventBus, so each listener passed
        // in gets its own subscriber.
        EventBus.getDefault().register(new LoginStatus(listener));
    }

    public static class LoginStatus {
        public final SwanAppAccountStatusChangedListener listener;

        public LoginStatus(SwanAppAccountStatusChangedListener listener) {
            this.listener = listener;
        }

        /**
         * With no threadMode given, EventBus calls this on the posting thread. The event's
         * contents are ignored, and the login validity read at that moment is reported instead.
         */
        @Subscribe
        public void onLoginEvent(LoginEvent event) {
            listener.onAccountStatusChanged(AccountUtils.getInstance().isLoginValid());
        }
    }
    @Override
    public void b(Context context, ChooseAddressDelegation.ChooseAddressResult chooseAddressResult) {
        // The fixed "1" and the result callback are handed straight to the SwanAddressUtils
        // singleton.
        SwanAddressUtils.getInstance().chooseAddress(context, "1", chooseAddressResult);
    }

    @Override
    public void m(Context context, ChooseInvoiceDelegation.ChooseInvoiceResult chooseInvoiceResult){
    }

    @Override
    public void a(Activity activity, String phone, String sign, int eid, VerifyUserFaceIDListener verifyUserFaceIDListener) {

    }

    @Override
    public void j(Activity activity, String scene, String sign, VerifyUserFaceIDListener verifyUserFaceIDListener) {

    }

    @Override
    public void d(Context context, SwanAppPhoneLoginDialog.SwanAppPhoneLoginCallback swanAppPhoneLoginCallback, String phone) {

    }

    @Override
    public void s(OneKeyLoginCallback oneKeyLoginCallback) {

    }

    @Override
    public void v(Context context, String expand, int type, boolean needCallback, @NonNull OneKeyLoginOptCallback oneKeyLoginOptCallback ) {

    }

    @Override
    public void t(final OnGetTplStokenResult.OnGetTplStokenCallback callback, String tpl, List<String> urlList) {
        // tpl and urlList pass through unchanged. Each forwarded call checks for a null callback
        // first, so with a null callback the request still runs but no one is told.
        SapiAccountManager.getInstance().getAccountService().getTplStoken(new GetTplStokenCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(GetTplStokenResult result) {
                if (callback != null) {
                    // A new result object is built even when result is null, so the callback still
                    // receives an object, with its fields left at their defaults.
                    OnGetTplStokenResult baseResult = new OnGetTplStokenResult();
                    if (result != null) {
                        baseResult.b = result.tplStokenMap;
                        baseResult.a = result.getResultCode();
                        String msg = result.getResultMsg();
                        GetTplStokenResult.FailureType failureType = result.failureType;
                        if (failureType != null) {
                            String name = failureType.name();
                        }
                    }
                    // Failure goes out through b and success through a, each carrying the same
                    // copied map and result code.
                    callback.b(baseResult);
                }
            }
            @Override
            public void onSuccess(GetTplStokenResult result) {
                if (callback != null) {
                    OnGetTplStokenResult baseResult = new OnGetTplStokenResult();
                    if (result != null) {
                        baseResult.b = result.tplStokenMap;
                        baseResult.a = result.getResultCode();
                        String msg = result.getResultMsg();
                        GetTplStokenResult.FailureType failureType = result.failureType;
                        if (failureType != null) {
                            String name = failureType.name();
                        }
                    }
                    callback.a(baseResult);
                }

            }
        }, tpl, urlList);
    }

}
