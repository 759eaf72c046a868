package com.baidu.swan.bdtls.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.model.BdtlsRequestConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class BdtlsManagerTest extends GatewayTestBase {

    @Before
    public void freshSessions() {
        BdtlsSessionController.instance = null;
        SwanRoutes.bdtlsEnabled = true;
    }

    /** Asks the stand-in's accord path through the secure transport; the answer's envelope. */
    static JSONObject accordVersion() throws Exception {
        // The callback completes the future on either path. A failure surfaces as an
        // ExecutionException from get, and a hang fails after ten seconds.
        CompletableFuture<JSONObject> answer = new CompletableFuture<>();
        BdtlsManager.getInstance().request(new BdtlsRequestConfig(gateway.baseUrl() + "/accord/getAccordVersion", "POST",
                "{\"accordId\":\"2\"}".getBytes(StandardCharsets.UTF_8)), new ResponseCallback<JSONObject>() {
            @Override
            public JSONObject parseResponse(Response response, int statusCode) throws Exception {
                return new JSONObject(response.body().string());
            }

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                answer.complete(response);
            }

            @Override
            public void onFail(Exception e) {
                answer.completeExceptionally(e);
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    static BdtlsModel.SessionParams session() {
        // Reads the session parameters for the default token. As the tests show, its state is 1
        // after a handshake and 2 after a downgrade.
        return BdtlsSessionController.getInstance().getSessionParams(BdtlsModel.DEFAULT_TOKEN);
    }

    @Test
    public void handshakeThenSealedRecordRoundTrips() throws Exception {
        int handshakes = SwanRoutes.bdtlsHandshakes.get();
        JSONObject answer = accordVersion();
        assertEquals("2", answer.getJSONArray("data").getJSONObject(0).getString("accordId"));
        assertEquals(1, session().getState());
        // the request crossed the wire sealed, to /bdtls
        GatewayStandIn.Call sent = gateway.calls.get(gateway.calls.size() - 1);
        assertEquals("/bdtls", sent.path);
        // The data parameter is base64. ISO_8859_1 maps every decoded byte to one character, so
        // searching for the plain key shows the body crossed sealed.
        assertFalse(new String(Base64.getDecoder().decode(sent.param("data")), StandardCharsets.ISO_8859_1).contains("accordId"));
        // the next request reuses the session
        accordVersion();
        // Two requests cost only one handshake.
        assertEquals(handshakes + 1, SwanRoutes.bdtlsHandshakes.get());
    }

    @Test
    public void forgottenTicketHandshakesAgainAndResends() throws Exception {
        accordVersion();
        int handshakes = SwanRoutes.bdtlsHandshakes.get();
        SwanRoutes.bdtlsSessions.clear();
        assertEquals("2", accordVersion().getJSONArray("data").getJSONObject(0).getString("accordId"));
        assertEquals(handshakes + 1, SwanRoutes.bdtlsHandshakes.get());
    }

    @Test
    public void downgradeAlertSendsRequestsPlain() throws Exception {
        SwanRoutes.bdtlsEnabled = false;
        assertEquals(0, accordVersion().getInt("status"));
        assertEquals(2, session().getState());
        assertTrue(gateway.calls.get(gateway.calls.size() - 1).path.equals("/accord/getAccordVersion"));
    }
}
