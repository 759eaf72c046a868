/*
 * Drives the mini-program shell through three ways the engine reaches into the app: a payment call
 * dispatched by API name, the account adapter before and after sign-in together with its address
 * picker, and a page opened on its own screen. Each test turns a started intent into a Robolectric
 * activity, so the application's queue of started activities is shared state that nextStarted
 * drains one entry at a time. Callback answers reach the CallbackHandler as the callback id, a
 * space, then a JSON body.
 */
package com.baidu.newbridge.application.swan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the mini-program engine asks of the app: payment, the account, pages on their own screen. */
public class SwanIntegrationTest extends GatewayTestBase {

    /**
     * Takes the next started intent off the application's queue, so a second call sees the one
     * after it; null once the queue is empty.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alipayPaymentAnswersUnpaid() {
        PreferencesUtil.putString("KEY_AGREEMENT_V_2", "1");
        SwanActivity shell = SwanActivityTest.openSwan();
        CallbackHandler page = new CallbackHandler();
        // The engine's payment call reaches the app's payment service.
        assertEquals(0, UnitedSchemeBaseDispatcher.get().callApi(shell, "requestAliPayment",
                "{\"cb\":\"p1\",\"orderInfo\":\"alipay_order\"}", page).status);
        // Alipay runs in the engine's agent screen and answers cancelled by the user.
        Intent agent = nextStarted();
        assertEquals(MainProcessDelegateActivity.class.getName(), agent.getComponent().getClassName());
        // The test waits for the page's answer only after the agent screen is built from the
        // intent it was started with.
        MainProcessDelegateActivity delegate = Robolectric.buildActivity(MainProcessDelegateActivity.class, agent).setup().get();
        await(() -> !page.answers.isEmpty());
        // The answer is checked by its prefix: callback id p1 followed by a JSON body whose status
        // is 2. The whole answer is the assertion message, so a failing run shows it.
        assertTrue(page.answers.get(0), page.answers.get(0).startsWith("p1 {\"status\":2,"));
        assertTrue(delegate.isFinishing());
    }

    @Test
    public void accountAdapterFollowsTheSignInAndPicksAddresses() {
        SwanAccountAdapter account = new SwanAccountAdapter();
        // Before any sign-in, q is expected to answer false and e null for the application
        // context.
        assertFalse(account.q(RuntimeEnvironment.getApplication()));
        assertNull(account.e(RuntimeEnvironment.getApplication()));
        // With no one signed in, calling i is expected to start the login screen. Peeking waits
        // for that intent without taking it off the queue, so nextStarted can still read it.
        account.i(SwanActivityTest.host(), null, code -> { });
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After signIn, the same adapter instance answers from the new session: the buyer's
        // session string, the account manager's uid, and a k result whose a field is the account
        // name.
        signIn("buyer");
        assertTrue(account.q(RuntimeEnvironment.getApplication()));
        assertEquals(SapiAccountManager.sessionOf("buyer"), account.e(RuntimeEnvironment.getApplication()));
        assertEquals(SapiAccountManager.getInstance().getSession().uid, account.f(RuntimeEnvironment.getApplication()));
        assertEquals("buyer", account.k(RuntimeEnvironment.getApplication()).a);

        List<String> picks = new ArrayList<>();
        ChooseAddressDelegation.ChooseAddressResult result = new ChooseAddressDelegation.ChooseAddressResult() {
            @Override
            public void a(String addressId) {
                picks.add(addressId);
            }

            @Override
            public void b() {
                picks.add("closed");
            }
        };
        // With no chosen address, the picker reports through b, recorded as closed. Once
        // chosenAddress holds addrId a1, the second call reports a1 through a, so the list becomes
        // [closed, a1].
        account.b(RuntimeEnvironment.getApplication(), result);
        PassportSDK.chosenAddress = Map.of("addrId", "a1");
        try {
            account.b(RuntimeEnvironment.getApplication(), result);
        } finally {
            // chosenAddress is static, so it is cleared even if the call throws, keeping it out of
            // later tests.
            PassportSDK.chosenAddress = null;
        }
        assertEquals(List.of("closed", "a1"), picks);
    }

    @Test
    public void openSwanPageShowsThePageOnItsOwnScreenUntilBack() {
        ClickUtils.openSwanPage(SwanActivityTest.host(), "pages/collection/index", true);
        Intent intent = nextStarted();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        // The page's URL view shows HOME and the page path joined by a slash.
        assertEquals(SwanActivityTest.HOME + "/pages/collection/index", page.embedView.urlView.getText().toString());
        // Pressing back finishes the page's own screen.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
