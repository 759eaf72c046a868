/*
 * Tests call requestAutoSign through the shell test base. Each call is accepted at once and
 * answered at its callback only after the scope prompt is answered or the login is cancelled.
 */
package com.baidu.swan.apps.pay.autosign;

import static org.junit.Assert.assertEquals;

import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.payment.PaymentManager;
import com.baidu.swan.apps.SwanShellTestBase;
import com.baidu.swan.apps.runtime.SwanApp;

import org.junit.Test;

/** The pay auto-sign info asked for by the running mini-program. */
public class GetAutoSignInfoApiTest extends SwanShellTestBase {

    @Test
    public void aSignedInCallReachesThePaymentServiceAndItsRefusalIs10001() {
        signIn("buyer1");
        assertEquals(0, call("requestAutoSign", "{\"cb\":\"a1\",\"token\":\"t-1\"}").status);
        // The reply arrives only once the scope prompt is answered. PaymentManager.UNAVAILABLE is
        // the text the payment service refuses with, passed on under code 10001.
        authorize(true);
        assertEquals("{\"status\":10001,\"message\":\"" + PaymentManager.UNAVAILABLE + "\"}", answer("a1"));
    }

    @Test
    public void noTokenIs202AGuest10004AndARefusedScope10003() {
        signIn("buyer1");
        call("requestAutoSign", "{\"cb\":\"a2\",\"token\":\"\"}");
        authorize(true);
        assertEquals("{\"status\":202,\"message\":\"params check fail, token is empty\"}", answer("a2"));
        // Logs the buyer out, so the next call needs a login. Cancelling that login gives 10004.
        LogoutUtils.logout();
        call("requestAutoSign", "{\"cb\":\"a3\",\"token\":\"t-1\"}");
        cancelLogin();
        assertEquals("{\"status\":10004,\"message\":\"login fail\"}", answer("a3"));
        // With the scope already refused in the settings, no prompt is needed and the reply is
        // 10003.
        SwanApp.get().getSetting().answer("scope_auto_sign_pay", false);
        call("requestAutoSign", "{\"cb\":\"a4\",\"token\":\"t-1\"}");
        assertEquals("{\"status\":10003,\"message\":\"user deny\"}", answer("a4"));
    }
}
