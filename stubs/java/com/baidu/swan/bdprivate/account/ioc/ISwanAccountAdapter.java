// Stand-in for the maker's closed mini-program engine: what the engine asks of the host's account.
package com.baidu.swan.bdprivate.account.ioc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.inner.OneKeyLoginOptCallback;
import com.baidu.sapi2.outsdk.OneKeyLoginSdkCall;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.bdprivate.account.OnGetTplStokenResult;
import com.baidu.swan.bdprivate.account.UserInfo;
import com.baidu.swan.bdprivate.account.VerifyUserFaceIDListener;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;
import com.baidu.swan.bdprivate.api.GetOpenBdussApi;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.SwanAppPhoneLoginDialog;
import com.baidu.swan.bdprivate.extensions.quicklogin.QuickLoginResultListener;
import com.baidu.swan.bdprivate.invoice.ChooseInvoiceDelegation;
import com.baidu.swan.bdprivate.openid.IGetOpenIdListener;

import java.util.ArrayList;
import java.util.List;

public interface ISwanAccountAdapter {
    void a(Activity activity, String phone, String sign, int eid, VerifyUserFaceIDListener listener);

    /**
     * Lets the user pick one of the account's addresses.
     */
    void b(Context context, ChooseAddressDelegation.ChooseAddressResult result);

    String c(Context context);

    void d(Context context, SwanAppPhoneLoginDialog.SwanAppPhoneLoginCallback callback, String phone);

    /**
     * The session value (bduss).
     */
    String e(Context context);

    /**
     * The uid.
     */
    String f(Context context);

    /**
     * The device id (cuid).
     */
    String g(Context context);

    boolean h();

    /**
     * Starts the host's login.
     */
    void i(Context context, Bundle bundle, OnSwanAppLoginResultListener listener);

    void j(Activity activity, String scene, String sign, VerifyUserFaceIDListener listener);

    UserInfo k(Context context);

    void l(Activity activity, String phone, QuickLoginResultListener listener);

    void m(Context context, ChooseInvoiceDelegation.ChooseInvoiceResult result);

    void n(Activity activity, IGetOpenIdListener listener);

    void o(Activity activity, IGetOpenIdListener listener);

    void p(OneKeyLoginSdkCall.TokenListener listener);

    /**
     * Whether the login is valid.
     */
    boolean q(Context context);

    void r(String appId, ArrayList<String> scopes, GetOpenBdussApi.OpenBdussCallback callback);

    void s(OneKeyLoginCallback callback);

    /**
     * The session's stokens for product line tpl.
     */
    void t(OnGetTplStokenResult.OnGetTplStokenCallback callback, String tpl, List<String> urls);

    void u(SwanAppAccountStatusChangedListener listener);

    void v(Context context, String expand, int type, boolean needCallback, OneKeyLoginOptCallback callback);
}
