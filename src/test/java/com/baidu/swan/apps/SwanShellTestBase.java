package com.baidu.swan.apps;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.application.swan.SwanActivityTest;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Calls the engine's APIs as a page of the shell's mini-program makes them. */
public abstract class SwanShellTestBase extends GatewayTestBase {
    public SwanActivity shell;
    public CallbackHandler page = new CallbackHandler();

    @Before
    public void openShell() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        URLConfig.BASE_URL = gateway.baseUrl();
        int before = gateway.calls.size();
        shell = SwanActivityTest.openSwan();
        // The shell's start-up answers arrive now, not in a later test.
        SwanActivityTest.dialogAfterStartUp(before);
    }

    @After
    public void notAnAgent() {
        engineCookie("BDUSS=; Max-Age=0");
    }

    public SwanApiResult call(String api, String json) {
        return UnitedSchemeBaseDispatcher.get().callApi(shell, api, json, page);
    }

    /** Keeps cookie for the gateway in the engine's cookie jar, as the host's cookie sync leaves it. */
    public static void engineCookie(String cookie) {
        HttpUrl url = HttpUrl.get(gateway.baseUrl());
        PrivateSwanAppCookieImpl.JAR.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, cookie)));
    }

    /** Signs account in, in the app and in the engine's requests. */
    public static void signInEverywhere(String account) {
        signIn(account);
        engineCookie("BDUSS=" + SapiAccountManager.sessionOf(account));
    }

    /** Opens the shell on appKey's mini-program, as the debug panel does, once its package record is in. */
    public void openProgram(String appKey) {
        shell = SwanActivityTest.openSwan("INTENT_SWAN_URL", "aipurchaser://swan/" + appKey);
        await(() -> SwanApp.get().getInfo().getAppInfo() != null);
    }

    /** The page's answer to callback id cb, once it arrived. */
    public String answer(String cb) {
        await(() -> page.answers.stream().anyMatch(a -> a.startsWith(cb + " ")));
        return page.answers.stream().filter(a -> a.startsWith(cb + " ")).findFirst().get().substring(cb.length() + 1);
    }
}
