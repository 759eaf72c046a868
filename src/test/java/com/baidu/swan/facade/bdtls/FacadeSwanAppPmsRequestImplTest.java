package com.baidu.swan.facade.bdtls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.newbridge.GatewayTestBase;
import com.baidu.swan.bdtls.open.BdtlsSessionController;
import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.network.download.request.ResponseWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class FacadeSwanAppPmsRequestImplTest extends GatewayTestBase {

    /**
     * commit writes synchronously, so the switch is stored before the next request is made.
     */
    static void bdtls(boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("swan_pms", Context.MODE_PRIVATE)
                .edit().putBoolean("bdtls_enabled", on).commit();
    }

    @After
    public void bdtlsOff() {
        // Keeps the switch from carrying on into later tests.
        bdtls(false);
    }

    /** The accord path asked through the package service's request helper; the answer's text. */
    static String accord() throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        FacadeSwanAppPmsRequestImpl_Factory.getInstance().postJsonRequest(gateway.baseUrl() + "/accord/getAccordVersion",
                null, Collections.singletonMap("accordId", "2"), new JSONObject(), new PmsHttp.PmsHttpCallback() {
                    @Override
                    public void onSuccess(String response, int statusCode) {
                        answer.complete(response);
                    }

                    @Override
                    public void onFail(Exception e) {
                        answer.completeExceptionally(e);
                    }
                });
        // The callback completes the future either way. get waits up to ten seconds and rethrows a
        // failure.
        return answer.get(10, TimeUnit.SECONDS);
    }

    static String lastPath() {
        return gateway.calls.get(gateway.calls.size() - 1).path;
    }

    @Test
    public void requestsGoPlainUntilBdtlsIsSwitchedOn() throws Exception {
        assertEquals("2", new JSONObject(accord()).getJSONArray("data").getJSONObject(0).getString("accordId"));
        assertEquals("/accord/getAccordVersion", lastPath());
        bdtls(true);
        // After the switch is turned on, the session controller is dropped, so the next request
        // starts a fresh handshake.
        BdtlsSessionController.instance = null;
        assertEquals("2", new JSONObject(accord()).getJSONArray("data").getJSONObject(0).getString("accordId"));
        assertEquals("/bdtls", lastPath());
    }

    @Test
    public void syncGetReturnsTheFileAndItsStatus() throws Exception {
        ResponseWrapper file = FacadeSwanAppPmsRequestImpl_Factory.getInstance()
                .executeSyncGet(gateway.baseUrl() + "/swan/sailor/core.zip", 200);
        assertEquals(200, file.code);
        assertEquals("sailor kernel core.zip", new String(file.body, StandardCharsets.UTF_8));
        assertEquals("200", gateway.calls.get(gateway.calls.size() - 1).headers.get("bundle-type"));
        // A missing path comes back as code 404 rather than as an exception.
        assertTrue(FacadeSwanAppPmsRequestImpl_Factory.getInstance()
                .executeSyncGet(gateway.baseUrl() + "/nowhere", 200).code == 404);
    }
}
