/*
 * Checks that the host chosen on DoMainActivity is the host that later requests go to. The screen
 * shows the current base URL, tapping a host's radio button fills the edit field, and pressing
 * back makes the field's text the b2b host. A token request then carries that host. Afterwards the
 * protocol map's URLs are rewritten back to the gateway's base URL so other tests reach the test
 * gateway again.
 */
package com.baidu.newbridge.debug;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.debug.domain.DoMainActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.net.NetworkStackTest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.UrlModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoMainActivityTest extends GatewayTestBase {

    @Test
    public void savedHostIsWhatTheNextRequestUses() {
        NetworkStackTest.requestToken();
        DoMainActivity activity = Robolectric.buildActivity(DoMainActivity.class).setup().get();
        EditText current = activity.findViewById(R.id.current);
        assertEquals(gateway.baseUrl(), current.getText().toString());

        RadioGroup list = activity.findViewById(R.id.domain_list);
        RadioButton online = list.findViewWithTag(BridgeGatewayApi.ONLINE_HOST);
        online.performClick();
        assertEquals(BridgeGatewayApi.ONLINE_HOST, current.getText().toString());

        // The same stand-in under another name for this machine.
        String other = gateway.baseUrl().replace("127.0.0.1", "localhost");
        current.setText(other);
        activity.onBackPressed();
        try {
            assertEquals(other, BridgeGatewayApi.getB2bHost());
            NetworkStackTest.requestToken();
            GatewayStandIn.Call last = gateway.calls.get(gateway.calls.size() - 1);
            assertEquals(other.replace("http://", ""), last.headers.get("host"));
        } finally {
            // Rewrites each saved host and URL from the chosen host back to the gateway's base
            // URL, even when an assertion above fails.
            for (com.baidu.newbridge.utils.net.ProtocolModel model : AppRequest.getProtocolMap().values()) {
                UrlModel url = model.urlModel;
                url.host = url.host.replace(other, gateway.baseUrl());
                url.url = url.url.replace(other, gateway.baseUrl());
            }
        }
    }
}
