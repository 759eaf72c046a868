package com.baidu.newbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Tests against the gateway stand-in: one server for the whole run, as the request classes build
 * their URLs once, when they load; the app's host setting points at it before each test.
 */
public abstract class GatewayTestBase extends AppTestBase {
    public static GatewayStandIn gateway;

    @Before
    public void pointAppAtGateway() throws Exception {
        if (gateway == null) {
            gateway = new GatewayStandIn();
            gateway.start();
        }
        DeviceSession.pointAppAt(gateway.baseUrl());
    }

    public static void signIn(String account) {
        assertTrue(SapiAccountManager.getInstance().login(account, "pw"));
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
