/*
 * Tests SwanActivity, the shell that shows the mini-program, against the gateway's start-up
 * routes. SwanRoutes holds the data those routes answer with, the agreement version and the update
 * JSON; keepServer saves a copy before each test and restoreServer puts it back, so one test's
 * changes do not leak into the next. openSwan opens the SWAN route with name-value params from a
 * bare host activity and builds the shell from the started intent, while dialogAfterStartUp waits
 * until the update and agreement-version requests have been made since a call count taken earlier.
 * Tests store KEY_AGREEMENT_V_2 first, so a reconsent dialog only appears where a test wants it.
 */
package com.baidu.newbridge.application.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.activity.SplashActivityTest;
import com.baidu.newbridge.utils.update.ForceUpdater;
import com.baidu.newbridge.utils.update.NoticeUpdater;
import com.baidu.swan.apps.runtime.SwanApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SwanActivityTest extends GatewayTestBase {
    public static final String HOME = "aipurchaser://swan/YOUR_SWAN_APP_KEY";

    public String agreementVersion;
    public JsonObject update;

    /** The server's data as it stands once the gateway is up (the base class starts it first). */
    @Before
    public void keepServer() {
        agreementVersion = SwanRoutes.agreementVersion;
        // deepCopy keeps the saved JSON apart from the object tests change through addProperty;
        // saving the reference alone would restore the changed object.
        update = SwanRoutes.update.deepCopy();
    }

    @After
    public void restoreServer() {
        SwanRoutes.agreementVersion = agreementVersion;
        SwanRoutes.update = update;
    }

    /** A screen to route from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the "SWAN" route with the given params and starts the screen it asks for. */
    public static SwanActivity openSwan(Object... params) {
        BARouterModel model = new BARouterModel("SWAN");
        // params alternate name and value; an odd count reads past the end and throws, and a
        // non-String name fails the cast.
        for (int i = 0; i < params.length; i += 2) {
            model.addParams((String) params[i], params[i + 1]);
        }
        Activity from = host();
        BARouter.open(from, model);
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static SwanActivity start(Intent intent) {
        // Fails early if the route started something other than the shell.
        assertEquals(SwanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SwanActivity.class, intent).setup().get();
    }

    /** The dialog on screen once the shell's start-up requests since callsBefore are answered. */
    public static Dialog dialogAfterStartUp(int callsBefore) {
        // Only calls made after callsBefore count, so requests from shells opened earlier in the
        // same test cannot end the wait.
        await(() -> asked(callsBefore, "/clientupdate/release") && asked(callsBefore, "/accord/getAccordVersion"));
        // The answers still have to reach the main thread.
        long end = System.currentTimeMillis() + 300;
        // A fixed 300 ms wait during which await keeps pumping the main looper.
        await(() -> System.currentTimeMillis() > end);
        return showing();
    }

    public static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static boolean asked(int callsBefore, String path) {
        // skip drops the calls recorded before the count was taken; matching is by exact path.
        return gateway.calls.stream().skip(callsBefore).anyMatch(call -> call.path.equals(path));
    }

    @Test
    public void agreeingOnTheSplashOpensTheShellOnTheDefaultMiniProgram() {
        SplashActivity splash = SplashActivityTest.refusedSplash();
        splash.showAgreementDialog();
        SplashActivityTest.tap(ShadowDialog.getLatestDialog(), "同意并继续");
        SwanActivity swan = start(shadowOf(splash).getNextStartedActivity());
        // With no URL param the shell starts on HOME.
        assertEquals(HOME, swan.embedView.urlView.getText().toString());
        assertEquals(HOME, SwanApp.M().url);
        assertEquals("resume", swan.embedView.lifecycle);
        // The first policy version after agreeing is stored without asking again.
        await(() -> "1".equals(PreferencesUtil.getString("KEY_AGREEMENT_V_2", "")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backLeavesAnOtherPageForTheDefaultOneThenExitsOnTheSecondPress() {
        // Version 1 is stored so the start-up check finds nothing newer and no reconsent dialog
        // interferes.
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        // Two params: the page to show and a toast shown as the shell starts.
        SwanActivity swan = openSwan("INTENT_SWAN_URL", HOME + "/pages/shop/index", "INTENT_TOAST", "已退出登录");
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME + "/pages/shop/index", swan.embedView.urlView.getText().toString());

        // The first press returns from the shop page to HOME without finishing.
        swan.onBackPressed();
        assertEquals(HOME, swan.embedView.urlView.getText().toString());
        assertFalse(swan.isFinishing());
        // On HOME a press only shows the exit hint; the next press finishes the screen.
        swan.onBackPressed();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次返回键退出"));
        assertFalse(swan.isFinishing());
        swan.onBackPressed();
        assertTrue(swan.isFinishing());
    }

    @Test
    public void backOnAShellOpenedFromAPushOpensTheSwanRoute() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        SwanActivity swan = openSwan("INTENT_PUSH", true);
        swan.onBackPressed();
        // Read from the application's shadow: back on a push-opened shell starts the SWAN route
        // while the shell itself stays open.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SWAN", next.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertFalse(swan.isFinishing());
    }

    @Test
    public void privacyReconsentShowsOnlyForANewerPolicyVersion() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        int before = gateway.calls.size();
        openSwan();
        // Null: the stored version 1 is not older than the server's.
        assertNull(dialogAfterStartUp(before));

        // A newer server version, so the next shell must ask for consent again.
        SwanRoutes.agreementVersion = "2";
        openSwan();
        await(() -> showing() != null);
        Dialog dialog = showing();
        assertTrue(SplashActivityTest.content(dialog).getText().toString().contains("《示例商城隐私政策》"));
        SplashActivityTest.tap(dialog, "同意并继续");
        // Agreeing stores the server's version, now 2.
        assertEquals("2", PreferencesUtil.getString("KEY_AGREEMENT_V_2", ""));
    }

    @Test
    public void updateCheckShowsTheNoticeOrForceDialogOnlyForANewerRelease() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        int before = gateway.calls.size();
        SwanActivity same = openSwan();
        assertNull(dialogAfterStartUp(before));
        // currentUpdate stays null when no newer release is found.
        assertNull(same.updateUtils.currentUpdate);

        // Raising versionCode to 2 makes the release newer, and with no force field the notice
        // updater is chosen.
        SwanRoutes.update.addProperty("versionCode", 2);
        SwanRoutes.update.addProperty("changelog", "修复已知问题");
        SwanActivity newer = openSwan();
        await(() -> newer.updateUtils.currentUpdate != null);
        assertTrue(newer.updateUtils.currentUpdate instanceof NoticeUpdater);
        Dialog notice = ((NoticeUpdater) newer.updateUtils.currentUpdate).updateDialog;
        assertTrue(notice.isShowing());
        assertNotNull(SplashActivityTest.find(notice.getWindow().getDecorView(), "修复已知问题"));

        // force set to "1" turns the same release into a forced update whose dialog has no cancel
        // button.
        SwanRoutes.update.addProperty("force", "1");
        SwanActivity forced = openSwan();
        await(() -> forced.updateUtils.currentUpdate != null);
        assertTrue(forced.updateUtils.currentUpdate instanceof ForceUpdater);
        assertNull(SplashActivityTest.find(((ForceUpdater) forced.updateUtils.currentUpdate).updateDialog
                .getWindow().getDecorView(), "取消"));
    }

    @Test
    public void aLaterReturnKeepsWhereTheUserWentInTheMiniProgram() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        Activity from = host();
        BARouter.open(from, new BARouterModel("SWAN"));
        ActivityController<SwanActivity> shell = Robolectric.buildActivity(SwanActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        // A first leave-and-return cycle before the user moves on, so the check below rests on a
        // second return.
        shell.pause().stop().restart().start().resume();
        SwanActivity swan = shell.get();
        // The user moves on in the mini-program, leaves the app and comes back.
        swan.embedView.E(HOME + "/pages/shop/index", swan);
        shell.pause().stop().restart().start().resume();
        // After another return the shell still shows the page reached, not HOME.
        assertEquals(HOME + "/pages/shop/index", swan.embedView.urlView.getText().toString());
    }
}
