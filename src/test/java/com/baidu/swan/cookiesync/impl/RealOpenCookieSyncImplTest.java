/*
 * Tests check cookie sync between the host's OEM web view cookies and the mini-program cookie
 * store. Each test adds the host name to both OEM lists and loads a SwanApp. Afterwards the test
 * removes that name, any adapters registered for it, and the app, because all of this is static or
 * singleton state that outlives a test. RealCookieManager.STORE is static, so the test's own store
 * reads and writes the same cookies the sync works on.
 */
package com.baidu.swan.cookiesync.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.newbridge.AppTestBase;
import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.swancookie.SwanCookie;
import com.baidu.swan.cookieadapter.OEMWebviewCookieRefFactory;
import com.baidu.swan.cookiesync.OemWiseCookieAdapterFactory;
import com.baidu.swan.cookiesync.OpenSwanWebViewCookieSyncManager;
import com.baidu.swan.cookiesync.utils.OEMConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The host here counts as an OEM host: its name joins the OEM lists for each test. */
public class RealOpenCookieSyncImplTest extends AppTestBase {
    /**
     * The OEM lists and adapter maps are keyed by this host name.
     */
    final String host = SwanAppRuntime.provideConfig().getHostName();
    final RealOpenCookieSyncImpl sync = RealOpenCookieSyncImpl_Factory.getInstance();
    final RealCookieManager store = new RealCookieManager();
    final SwanApp app = new SwanApp("aipurchaser://swan/app");

    @Before
    public void oemHost() {
        // Without this clear, cookies stored by an earlier test would still be in the static
        // store.
        RealCookieManager.STORE.clear();
        OEMConfig.oemWhitelistPackages.add(host);
        OEMConfig.oemPackages.add(host);
        Swan.get().load(app, null);
    }

    @After
    public void plainHost() {
        OEMConfig.oemWhitelistPackages.remove(host);
        OEMConfig.oemPackages.remove(host);
        // Removes adapters that a test registered for the host, so they do not serve the next
        // test.
        OEMWebviewCookieRefFactory.adapters.remove(host);
        OemWiseCookieAdapterFactory.adapters.remove(host);
        Swan.get().release(app);
    }

    @Test
    public void appendAddsOnlyTheSyncedCookiesTheListLacks() {
        // Of these three cookies, only BAIDUID and BDUSS are synced names, as the count of 2 below
        // shows.
        store.storeCookie(".baidu.com", Arrays.asList("BAIDUID=b1", "BDUSS=s1", "OTHER=o1"));
        ArrayList<SwanCookie> cookies = new ArrayList<>();
        SwanCookie own = new SwanCookie();
        own.name = "BAIDUID";
        own.value = "mine";
        cookies.add(own);
        // BAIDUID is already in the list, so only BDUSS is appended, and the caller's own value
        // stays first.
        sync.appendOemCookies(cookies, "https://b2b.example/m");
        assertEquals(2, cookies.size());
        assertEquals("mine", cookies.get(0).value);
        assertEquals("BDUSS=s1", cookies.get(1).toString());
        // a caller without a list gets a new one with the two stored cookies
        assertEquals(2, sync.appendOemCookies(null, "https://b2b.example/m").size());
        // with sync off for this host the list comes back untouched
        OEMConfig.oemWhitelistPackages.remove(host);
        // Removing the host from the whitelist alone turns sync off. Append then returns what it
        // was given, here null.
        assertFalse(sync.isOemCookieSyncSupported());
        assertNull(sync.appendOemCookies(null, "https://b2b.example/m"));
    }

    @Test
    public void syncToSwanPullsTheHostCookiesTheStoreLacks() {
        // The host adapter supplies a cookie header. Only synced names the store lacks are copied:
        // BDUSS is added, BAIDUID keeps "mine", and OTHER is skipped.
        OEMWebviewCookieRefFactory.adapters.put(host, () -> "BAIDUID=host; BDUSS=hostbduss; OTHER=x");
        store.storeCookie(".baidu.com", Arrays.asList("BAIDUID=mine"));
        sync.syncCookieToSwan();
        String cookies = store.getCookie(".baidu.com");
        assertTrue(cookies, cookies.contains("BAIDUID=mine") && cookies.contains("BDUSS=hostbduss"));
        assertFalse(cookies, cookies.contains("OTHER") || cookies.contains("BAIDUID=host"));
    }

    @Test
    public void theOppoAdapterReadsOtherSitesCookiesFromTheirOwnDomain() {
        store.storeCookie(".baidu.com", Arrays.asList("BDUSS=s1"));
        store.storeCookie("https://b2b.example/m", Arrays.asList("SHOP=1"));
        // The adapter reads from the store both for .baidu.com and for another site's URL.
        OppoWiseCookieAdapter oppo = new OppoWiseCookieAdapter();
        assertEquals("BDUSS=s1", oppo.getCookie(".baidu.com"));
        assertEquals("SHOP=1", oppo.getCookie("https://b2b.example/m"));
    }

    @Test
    public void hostCookieGetsEachSidOnceAndTheDeviceId() {
        // Registers the default adapter for the host, and the writes below then appear in the
        // store.
        OemWiseCookieAdapterFactory.adapters.put(host, new DefaultWiseCookieAdapter());
        OpenSwanWebViewCookieSyncManager manager = OpenSwanWebViewCookieSyncManager.getInstance();
        // sid2 is written twice but appears once in BROWSER_W_SIDS, joined to sid1 with '-'.
        manager.writeSwanInfoToHostCookie(true, "sid1", "", false);
        manager.writeSwanInfoToHostCookie(false, "sid2", "", false);
        manager.writeSwanInfoToHostCookie(false, "sid2", "", false);
        String cookies = store.getCookie(".baidu.com");
        // The value is either followed by ';' or ends the cookie string.
        assertTrue(cookies, cookies.contains("BROWSER_W_SIDS=sid1-sid2;") || cookies.endsWith("BROWSER_W_SIDS=sid1-sid2"));
        // BAIDUCUID carries the id from the sensitive device info provider.
        assertTrue(cookies, cookies.contains("BAIDUCUID="
                + SwanAppRuntime.provideSensitiveDeviceInfo().m(RuntimeEnvironment.getApplication())));
    }
}
