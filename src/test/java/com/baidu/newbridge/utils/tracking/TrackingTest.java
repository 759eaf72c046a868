/*
 * Verifies what event tracking and the slow-request monitor put on the HTTP queue by listening to
 * the shared RequestManager queue and recording the URL of every queued request. The listener is
 * attached before each test and removed after it. The monitor's threshold is reset to -1 so that a
 * threshold set in one test does not carry into others. Event parameters travel as JSON in the
 * self query parameter, which the self helper decodes.
 */
package com.baidu.newbridge.utils.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.newbridge.AppTestBase;
import com.baidu.newbridge.utils.net.monitor.NetMonitor;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackingTest extends AppTestBase {
    /** The URLs of the requests the app hands to the HTTP queue. */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * Only REQUEST_QUEUED events are kept, so each request is recorded once no matter how many
     * later events it raises.
     */
    public final RequestQueue.RequestEventListener listener = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            sent.add(request.getUrl());
        }
    };

    @Before
    public void watchQueue() {
        RequestManager.getInstance().getQueue().addRequestEventListener(listener);
    }

    @After
    public void stopWatching() {
        RequestManager.getInstance().getQueue().removeRequestEventListener(listener);
        NetMonitor.threshold = -1L;
    }

    public static JsonObject self(String url) {
        // getQueryParameter has already percent-decoded the value, so the JSON text parses
        // directly into an object.
        return JsonParser.parseString(Uri.parse(url).getQueryParameter("self")).getAsJsonObject();
    }

    @Test
    public void anEventGoesToTheCollectorWithItsParamsAndTheSignedInUser() {
        SapiAccountManager.getInstance().login("mine-tracked", "pw");
        TrackUtil.trackEventWithParam("app_40310", "mine_test_click", "from", "a=b&c");
        assertEquals(1, sent.size());
        Uri event = Uri.parse(sent.get(0));
        assertEquals("analytics.example", event.getHost());
        assertEquals("app_40310", event.getQueryParameter("pageId"));
        assertEquals("mine_test_click", event.getQueryParameter("eventKey"));
        assertEquals(AccountUtils.getInstance().getEncryUid2(), event.getQueryParameter("tenantId"));
        // The value a=b&c comes back whole from inside self, so its & and = are not read as
        // separate query parameters.
        assertEquals("a=b&c", self(sent.get(0)).get("from").getAsString());
    }

    @Test
    public void onlyRequestsSlowerThanTheThresholdAreReported() {
        NetMonitor.threshold = 1000L;
        // A 1000 ms call through reportSlowInterface at a 1000 ms threshold queues nothing.
        NetMonitor.reportSlowInterface("/fast", 1000L);
        assertTrue(sent.isEmpty());
        // One millisecond over the threshold, reportSlowRequest queues a single slow_request event
        // that carries the path as iface and the duration as inter.
        NetMonitor.reportSlowRequest("/slow", 1001L);
        assertEquals(1, sent.size());
        assertEquals("slow_request", Uri.parse(sent.get(0)).getQueryParameter("eventKey"));
        assertEquals("/slow", self(sent.get(0)).get("iface").getAsString());
        assertEquals(1001L, self(sent.get(0)).get("inter").getAsLong());
    }
}
