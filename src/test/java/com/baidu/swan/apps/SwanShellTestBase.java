package com.baidu.swan.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.application.swan.SwanActivityTest;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.runtime.SwanApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
    public void signOut() {
        LogoutUtils.logoutAndPostEvent();
    }

    public SwanApiResult call(String api, String json) {
        return UnitedSchemeBaseDispatcher.get().callApi(shell, api, json, page);
    }

    /** Signs account in through the app's login screen; the engine hears it and syncs its cookies. */
    public static void signInEverywhere(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountView.setText(account);
        login.passwordView.setText("pw");
        login.login();
    }

    /** The user taps 允许 (allow) or 拒绝 in the engine's authorization dialog on screen. */
    public static void authorize(boolean allow) {
        ShadowDialog.getLatestDialog().findViewById(allow ? R.id.swan_app_auth_positive : R.id.swan_app_auth_negative).performClick();
    }

    /** The user leaves the login screen that the engine opened without signing in. */
    public void cancelLogin() {
        Intent login = shadowOf(shell).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(shell).receiveResult(login, Activity.RESULT_CANCELED, null);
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
