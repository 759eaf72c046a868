/*
 * Covers the login flow. A module behind the login gate sends the user to LoginActivity and then
 * on to the target after sign-in; an empty password leaves the user signed out; logout clears the
 * account and posts an event. typeAndLogin fills the account and password fields and presses the
 * login button, and GoodsDetailActivityTest uses it too. Events records the type of each
 * LoginEvent posted on the default EventBus while it is registered.
 */
package com.baidu.newbridge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.main.mine.save.ui.SaveGoodsActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LoginFlowTest extends GatewayTestBase {

    public static class Events {
        /**
         * Types are kept in posting order; the logout test compares the whole list.
         */
        public List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginEvent event) {
            types.add(event.getType());
        }
    }

    public static LoginActivity typeAndLogin(Intent intent, String account, String password) {
        // The screen is built from the given intent, so a login opened by a gate goes on to the
        // gated target afterwards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void gatedModuleOpensLoginThenTheTarget() {
        // A LoginActivity built without an intent serves only as the activity the router starts
        // from.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // openModule answers false here, and the gate starts the login screen instead of the
        // module.
        assertFalse(BARouter.openModule(host, "SAVEW_GOODS"));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = typeAndLogin(toLogin, "buyer", "secret");
        assertTrue(AccountUtils.getInstance().isLoginValid());
        assertEquals("buyer", AccountUtils.getInstance().getUsername());
        // Login returns INTENT_LOGIN_STATE true to its caller, starts SaveGoodsActivity and
        // finishes.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("INTENT_LOGIN_STATE", false));
        assertEquals(SaveGoodsActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithoutPasswordStaysLoggedOut() {
        // With an empty password and an empty intent, the user stays logged out and the screen
        // stays open.
        LoginActivity login = typeAndLogin(new Intent(), "buyer", "");
        assertFalse(AccountUtils.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsLoginStateAndTellsScreens() {
        Events events = new Events();
        // The subscriber is unregistered in finally, so it never outlives the test on the shared
        // default bus.
        EventBus.getDefault().register(events);
        try {
            typeAndLogin(new Intent(), "buyer", "secret");
            LogoutUtils.logoutAndPostEvent();
            assertFalse(AccountUtils.getInstance().isLoginValid());
            assertNull(AccountUtils.getInstance().getBduss());
            // Exactly one login event, then one logout event, and nothing else.
            assertEquals(List.of(LoginEvent.TYPE_LOGIN, LoginEvent.TYPE_LOGOUT), events.types);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
