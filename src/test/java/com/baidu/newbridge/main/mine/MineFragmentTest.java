/*
 * Drives the main screen's mine tab under Robolectric, once signed out and once signed in, and
 * checks what it shows and which screens its rows start. mineTab builds MainActivity with the mine
 * tab selected and returns its current fragment. row finds a label row by its exact title text,
 * and order builds an order object that carries only a status. The signed-in test puts orders and
 * enquiries into the shared route collections before calling mineTab, so the fragment's first load
 * sees them.
 */
package com.baidu.newbridge.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.mine.view.EnquiryMangerView;
import com.baidu.newbridge.main.mine.view.OrderMangerView;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

public class MineFragmentTest extends GatewayTestBase {

    /**
     * Initialises every SDK on the Robolectric application before each test, ahead of any activity
     * being built.
     */
    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /**
     * The INTENT_MODULE_SUBMODULENAME extra selects the TAG_MINE tab at launch, and setup() runs
     * the activity through create, start and resume. After that the current fragment is the mine
     * fragment, which the cast assumes.
     */
    public static MineFragment mineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("INTENT_MODULE_SUBMODULENAME", "TAG_MINE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (MineFragment) main.tabAdapter.getCurrentFragment();
    }

    /** The label row whose title is the given text. */
    public static View row(MineFragment mine, String title) {
        // Scans the label view's children in order and returns the first LabelItemView whose title
        // text matches exactly; views of any other type are skipped.
        for (View view : mine.labelView.views) {
            if (view instanceof com.baidu.crm.customui.label.LabelItemView
                    && title.contentEquals(((com.baidu.crm.customui.label.LabelItemView) view).titleView.getText())) {
                return view;
            }
        }
        // No match fails the test with the missing title as the message instead of returning null.
        throw new AssertionError(title);
    }

    public static JsonObject order(int status) {
        JsonObject order = new JsonObject();
        order.addProperty("orderStatus", status);
        return order;
    }

    @Test
    public void loggedOutTheTabOffersLoginAndItsGatedEntriesOpenLogin() {
        MineFragment mine = mineTab();
        assertEquals("登录/注册", mine.nameView.getText().toString());
        // While signed out, the last row of the label list is hidden, and so is the enquiry panel.
        assertEquals(View.GONE, mine.labelView.views.get(mine.labelView.views.size() - 1).getVisibility());
        assertEquals(View.GONE, mine.enquiryView.getVisibility());
        // Each of these rows must send a signed-out user to LoginActivity. The await is needed
        // because the start can land after the click returns. getNextStartedActivity consumes the
        // intent, so the next loop pass sees only its own start.
        for (String gated : new String[]{"我收藏的商品", "我收藏的商家", "账号管理", "短信提醒设置"}) {
            row(mine, gated).performClick();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(gated, LoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // The name view is also a login entry; this start is read from the activity's shadow, not
        // the application's.
        mine.nameView.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTheTabShowsTheAccountAndCountsFromTheStandIn() {
        // Signing in first yields the session id, which keys the per-user order list and marks the
        // enquiries as this buyer's.
        signIn("mine-counts");
        String session = SapiAccountManager.sessionOf("mine-counts");
        // Two orders at status 100 and one at 200 should give a wait-pay badge of 2, a wait-send
        // badge of 1 and no wait-receive badge.
        TradeRoutes.orders(session).add(order(100));
        TradeRoutes.orders(session).add(order(100));
        TradeRoutes.orders(session).add(order(200));
        // One enquiry is still open, ending seven days from today with distribution allowed, and
        // one has a past end date. The panel is expected to count one dispatch, one closed and
        // none waiting.
        JsonObject open = new JsonObject();
        open.addProperty("buyer", session);
        open.addProperty("end_date", LocalDate.now().plusDays(7).toString());
        open.addProperty("allow_distribute", "1");
        JsonObject ended = new JsonObject();
        ended.addProperty("buyer", session);
        ended.addProperty("end_date", "2020-01-01");
        // Additions to the shared enquiry list are made while holding ImRoutes.LOCK.
        synchronized (ImRoutes.LOCK) {
            ImRoutes.enquiries.add(open);
            ImRoutes.enquiries.add(ended);
        }

        MineFragment mine = mineTab();
        assertEquals("mine-counts", mine.nameView.getText().toString());
        OrderMangerView orders = mine.orderView;
        // The counts arrive asynchronously, so the test waits for the wait-pay badge to appear
        // before reading any badge.
        await(() -> orders.waitPayMoneyPoint.getVisibility() == View.VISIBLE);
        assertEquals("2", orders.waitPayMoneyPoint.getText().toString());
        assertEquals("1", orders.waitSendGoodsPoint.getText().toString());
        assertEquals(View.GONE, orders.waitReceiveGoodsPoint.getVisibility());
        // the shortcut opens the order centre on its status tab
        orders.waitPayMoneyText.performClick();
        // The order centre learns which status tab to open from the submodule extra, and the
        // wait-pay shortcut maps to "1".
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("1", center.getStringExtra("INTENT_MODULE_SUBMODULENAME"));

        EnquiryMangerView enquiries = mine.enquiryView;
        // The panel's visibility and counters are only read after dataLoaded turns true.
        await(() -> enquiries.dataLoaded);
        assertEquals(View.VISIBLE, enquiries.getVisibility());
        // a count that changes scrolls from the old number to the new one
        assertTrue(((TextView) enquiries.findViewById(R.id.dispatch)).getText().toString().endsWith("1"));
        assertTrue(((TextView) enquiries.findViewById(R.id.close)).getText().toString().endsWith("1"));
        // The waiting counter never changed, so it reads exactly "0" rather than just ending in
        // the new number.
        assertEquals("0", ((TextView) enquiries.findViewById(R.id.wait)).getText().toString());
    }
}
