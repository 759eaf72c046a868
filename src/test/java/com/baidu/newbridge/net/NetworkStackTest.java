/*
 * Sends a token request from EnquiryRequest through the app's network stack to the gateway and
 * checks how the callback ends in three cases: a parsed model, an error envelope, and the
 * not-logged-in code that starts logout. Recorder captures whichever callback fires and sets done,
 * which requestToken waits on. The error tests swap the gateway's handler for the token path and
 * restore the saved handler in finally, so later tests get tokens again.
 */
package com.baidu.newbridge.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.enquiry.api.EnquiryRequest;
import com.baidu.newbridge.main.enquiry.model.TokenModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NetworkStackTest extends GatewayTestBase {

    /** What a request's callback was told. */
    public static class Recorder<T> extends NetworkRequestCallBack<T> {
        public T data;
        public Integer errorCode;
        public String errorMessage;
        /**
         * Written last in each callback, after that callback's outcome fields.
         */
        public boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int errCode, String errMessage) {
            errorCode = errCode;
            errorMessage = errMessage;
            done = true;
        }
    }

    public static Recorder<TokenModel> requestToken() {
        Recorder<TokenModel> recorder = new Recorder<>();
        new EnquiryRequest(RuntimeEnvironment.getApplication()).requestToken(recorder);
        await(() -> recorder.done);
        return recorder;
    }

    @Test
    public void requestReachesGatewayAndParsedModelReachesCallback() {
        Recorder<TokenModel> recorder = requestToken();
        // The parsed token must be one the gateway recorded as issued.
        assertTrue(gateway.csrfTokens.get("").contains(recorder.data.getCsrfToken()));
    }

    @Test
    public void errorEnvelopeReachesFailurePath() {
        GatewayStandIn.Handler tokens = gateway.routes.get("/im/getcsrftoken");
        gateway.on("/im/getcsrftoken", call -> {
            // Every token request now fails with code 1001, and that code and its message must
            // reach onError unchanged.
            throw new GatewayError(1001, "系统繁忙");
        });
        try {
            Recorder<TokenModel> recorder = requestToken();
            assertEquals(Integer.valueOf(1001), recorder.errorCode);
            assertEquals("系统繁忙", recorder.errorMessage);
        } finally {
            gateway.on("/im/getcsrftoken", tokens);
        }
    }

    @Test
    public void notLoggedInCodeStartsLogoutPath() {
        // The test signs in first, so the logout code has a valid login to end. The assertions
        // then expect the authorisation-error flag set, the login no longer valid and a dialog
        // showing.
        signIn("buyer");
        Robolectric.buildActivity(LoginActivity.class).setup();
        GatewayStandIn.Handler tokens = gateway.routes.get("/im/getcsrftoken");
        gateway.on("/im/getcsrftoken", call -> {
            throw new GatewayError(NetLogoutUtils.CODE_LOGOUT, "请先登录");
        });
        try {
            assertEquals(Integer.valueOf(NetLogoutUtils.CODE_LOGOUT), requestToken().errorCode);
            assertTrue(AccountUtils.getInstance().isAuthorizeError());
            assertFalse(AccountUtils.getInstance().isLoginValid());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        } finally {
            gateway.on("/im/getcsrftoken", tokens);
        }
    }
}
