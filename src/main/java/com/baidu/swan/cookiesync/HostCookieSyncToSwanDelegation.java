/*
 * Runs behind the IPC provider delegation. It fetches the host cookie string, copies each
 * configured cookie name into the local cookie store when that name is absent, and returns the
 * full string under the key "cookie".
 */
package com.baidu.swan.cookiesync;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.cookieadapter.HostWebViewCookieSyncHelper;
import com.baidu.swan.cookiesync.utils.CookieSyncUtil;
import com.baidu.swan.cookiesync.utils.OEMConfig;

public class HostCookieSyncToSwanDelegation extends ProviderDelegation {

    @Override
    public Bundle f(Bundle arg) {
        String url = HostWebViewCookieSyncHelper.getCookie(".baidu.com");
        if (!TextUtils.isEmpty(url)) {
            for (String key : OEMConfig.syncCookieNames) {
                OpenSwanWebViewCookieSyncManager.getInstance().
                        storeCookieIfMissing(key, CookieSyncUtil.getCookieItem(url, key));
            }
        }
        // The string is put in the result even when empty, so the caller has to check for
        // emptiness itself.
        c.putString("cookie", url);
        return c;
    }
}
