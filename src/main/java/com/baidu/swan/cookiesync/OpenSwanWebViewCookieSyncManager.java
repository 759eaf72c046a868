/*
 * Moves cookies both ways between the host and the app's cookie store. syncCookieToSwan asks the
 * host, through the IPC delegation, for its .baidu.com cookie string and copies each name in
 * OEMConfig.syncCookieNames into RealCookieManager when that name is absent. syncCookieToWise
 * reads a JSON switch from the A/B test service; when it is set, it writes a sid cookie and
 * optionally a BAIDUCUID cookie into the host store through the adapter from
 * OemWiseCookieAdapterFactory. The lazily built singleton holds no state.
 */
package com.baidu.swan.cookiesync;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.cookiesync.ioc.IWiseCookieAdapter;
import com.baidu.swan.cookiesync.utils.CookieSyncUtil;
import com.baidu.swan.cookiesync.utils.OEMConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSwanWebViewCookieSyncManager {
    private static final String TAG = "OpenSwanWebViewCookieSyncManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static OpenSwanWebViewCookieSyncManager instance;

    public static OpenSwanWebViewCookieSyncManager getInstance() {
        if (instance == null) {
            synchronized (OpenSwanWebViewCookieSyncManager.class) {
                if (instance == null) {
                    instance = new OpenSwanWebViewCookieSyncManager();
                }
            }
        }
        return instance;
    }

    public final void writeSwanInfoToHostCookie(boolean isOpenCuid, String sid, String secureExt, boolean isResetCuid){
        IWiseCookieAdapter adapter = OemWiseCookieAdapterFactory.getAdapter();
        String syncedCookie = adapter.getCookie(".baidu.com");

        // The host's current BROWSER_W_SIDS item, used to skip a sid that is already recorded.
        String w_sidCookie = CookieSyncUtil.getCookieItem(syncedCookie,"BROWSER_W_SIDS");

        SwanAppLog.i("OpenSwanWebViewCookieSyncManager", "syncSwanInfoToHostCookie write cookieDataWise is " + syncedCookie);
        List<String> cookieManager = new ArrayList<String>(2);
        // contains is a substring test, so a sid that appears anywhere inside the stored item
        // counts as already present.
        if (!TextUtils.isEmpty(sid) && !w_sidCookie.contains(sid)) { //两次sid的值不一样才需要同步
            String setString;
            if (TextUtils.isEmpty(w_sidCookie)){
                // With no stored item a new cookie is built with its own expires. Otherwise the
                // sid is appended to the existing item after a dash with no new expires, so an
                // item X and sid s give "X-s".
                setString = "BROWSER_W_SIDS=" + sid + ";expires=" + CookieSyncUtil.getExpires();
            } else {
                setString = w_sidCookie + "-" + sid;
            }
            cookieManager.add(setString);
            SwanAppLog.i("OpenSwanWebViewCookieSyncManager", "syncSwanInfoToHostCookie write sid success， sid is " + setString);
        }

        // Written when the switch enables it and the host either lacks BAIDUCUID or resetCuid
        // forces a rewrite.
        if (isOpenCuid && (TextUtils.isEmpty(CookieSyncUtil.getCookieItem(syncedCookie,"BAIDUCUID")) || isResetCuid)){
            String cuidCookie = "BAIDUCUID" + "=" + SwanAppRuntime.provideSensitiveDeviceInfo().m(SwanAppRuntime.getApplication()) + "; expires=" + CookieSyncUtil.getExpires();
            if (!TextUtils.isEmpty(secureExt)){
                // secureExt is appended as given, after "; ", as extra cookie attributes.
                cuidCookie = cuidCookie + "; " + secureExt;
            }
            cookieManager.add(cuidCookie);
            SwanAppLog.i("OpenSwanWebViewCookieSyncManager", "syncSwanInfoToHostCookie write cuid success");
        }

        // The adapter is called only when at least one cookie was built, and it gets both entries
        // in a single call.
        if (!cookieManager.isEmpty()){
            adapter.storeCookie(".baidu.com",cookieManager);
        }
    }

    @SuppressLint("LongLogTag")
    public void syncCookieToSwan() {
        SwanAppLog.i(TAG, "syncCookieToSwan start!");
        pullCookieFromHost();
        SwanAppLog.i(TAG, "syncCookieToSwan end!");
    }


    @SuppressLint("LongLogTag")
    public void syncCookieToWise() {
        SwanAppLog.i(TAG, "syncCookieToWise start!");

        syncSwanInfoFromAbTest();

        SwanAppLog.i(TAG, "syncCookieToWise end!");
    }

    @SuppressLint("LongLogTag")
    public final void pullCookieFromHost() {
        Bundle bundle =
                DelegateUtils.d(SwanAppRuntime.getApplication(), HostCookieSyncToSwanDelegation.class, null).d;
        // With no bundle from the delegation, nothing is copied.
        if (bundle == null) {
            SwanAppLog.o(TAG, "SwanHostWebViewCookieSyncDelegation return null");
            return;
        }

        String url = bundle.getString("cookie");
        if (TextUtils.isEmpty(url)) {
            SwanAppLog.o(TAG, "parse cookie failed: " + url);
            return;
        }
        // Each configured name is written locally only if the local store lacks it.
        for (String key : OEMConfig.syncCookieNames) {
            storeCookieIfMissing(key, CookieSyncUtil.getCookieItem(url, key));
        }
    }

    @SuppressLint("LongLogTag")
    public final void syncSwanInfoFromAbTest() {
        if (!ProcessUtils.c()) {
            return;
        }

        String abValueString = "";
        ISwanAppAbTest mAbTest = SwanAppRuntime.provideAbTest();

        // 默认读取boolValue
        abValueString = mAbTest.getSwitch("swan_open_cuid_add_cookie", "");

        SwanAppLog.i(TAG, "syncSwanInfoToHostCookie abValue is " + abValueString);

        boolean needOpenCuidCookie = false;
        String openCuidSid = "";
        String openCuidSecureExt = "";
        boolean resetCuid = false;
        // An empty switch value writes nothing. A malformed one is logged, and
        // writeSwanInfoToHostCookie then runs with all-default arguments, which reads the host
        // cookie but stores nothing.
        if (!TextUtils.isEmpty(abValueString)) {
            try {
                JSONObject abValueJson = new JSONObject(abValueString);
                // Each key is optional; a missing one keeps the default set above.
                needOpenCuidCookie = abValueJson.optBoolean("value", false);
                openCuidSid = abValueJson.optString("sid", "");
                openCuidSecureExt = abValueJson.optString("SecureExt", "");
                resetCuid = abValueJson.optBoolean("resetCuid", false); //可以每次取ab觉得是否删除重写master cookie
            } catch (JSONException exception) {
                if (SwanAppLibConfig.a) {
                    exception.printStackTrace();
                }
                SwanAppLog.c(TAG, "syncSwanInfoToHostCookie exception, abValue is : " + abValueString);
                SwanAppLog.c(TAG, "syncSwanInfoToHostCookie exception : " + Log.getStackTraceString(exception));
            }
            writeSwanInfoToHostCookie(needOpenCuidCookie, openCuidSid, openCuidSecureExt, resetCuid);
        }
    }

    /**
     * Reads the local .baidu.com cookie and stores c with a fresh expires only when the store is
     * empty or lacks the key, so an existing value is never overwritten.
     */
    public void storeCookieIfMissing(String key, String c) {
        CookieManager sharedCookieManager = new RealCookieManager();
        String existingCookie = sharedCookieManager.getCookie(".baidu.com");
        if (TextUtils.isEmpty(existingCookie) || TextUtils.isEmpty(CookieSyncUtil.getCookieItem(existingCookie, key))) {
            List<String> values = new ArrayList<String>(1);
            values.add(c + ";expires=" + CookieSyncUtil.getExpires());
            sharedCookieManager.storeCookie(".baidu.com", values);
        }
    }

}
