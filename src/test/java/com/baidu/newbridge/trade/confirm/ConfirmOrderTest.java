/*
 * Checks order confirmation. The whole cart is checked out into ConfirmOrderActivity, which is
 * then tested for totals, per-seller messages, the agreement gate, submission, address picking at
 * the device location, and remembering an accepted agreement. checkOut and addressOf are also used
 * by other tests; checkOut needs a cart set up first and returns only once the confirmation's rows
 * are loaded. Each test starts from a fresh process with all SDKs set up. The picked address and
 * the device location are static state, which forgetPicks resets afterwards.
 */
package com.baidu.newbridge.trade.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.main.shop.ShoppingCarFragment;
import com.baidu.newbridge.main.shop.ShoppingCarTest;
import com.baidu.newbridge.trade.address.ui.AddressListActivity;
import com.baidu.newbridge.trade.confirm.adapter.ConfirmOrderAdapter;
import com.baidu.newbridge.trade.confirm.view.ConfirmOrderAgreementView;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmOrderTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        ShoppingCarTest.freshProcess();
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetPicks() {
        // Static values outlive a test, so both are cleared for the next one.
        PassportSDK.chosenAddress = null;
        LocationClient.setDeviceLocation(null);
    }

    /** Gives the account an address on the stand-in (Hangzhou, Zhejiang). */
    public static JsonObject addressOf(String account) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("name", "张三");
        data.addProperty("mobile", "13800000001");
        data.addProperty("province_id", "330000");
        data.addProperty("city_id", "330100");
        data.addProperty("detail_addr", "文三路 1 号");
        // Returns the object that TradeRoutes gives back for the new address.
        return TradeRoutes.addAddress(SapiAccountManager.sessionOf(account), data);
    }

    /** Selects the whole cart, checks out and opens the confirmation the cart routes to. */
    public static ConfirmOrderActivity checkOut() {
        ShoppingCarFragment cart = ShoppingCarTest.openCart();
        cart.selectAllCheck.performClick();
        cart.settleButton.performClick();
        // The settle button routes to the confirmation, which is then built from that intent.
        Intent intent = ShoppingCarTest.nextStarted(cart.getActivity());
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Waits until the order rows are in, so callers can read the totals at once.
        await(() -> confirm.adapter.getItems() != null && !confirm.adapter.getItems().isEmpty());
        return confirm;
    }

    @Test
    public void submittingCreatesUnpaidOrdersPerSellerAndEmptiesThoseCartItems() throws Exception {
        // Three lines from two sellers: two of s1001a, one of s1001b and three of s2001a.
        ShoppingCarTest.cartOf("confirm-submit", "s1001a", 2, "s1001b", 1, "s2001a", 3);
        addressOf("confirm-submit");
        ConfirmOrderActivity confirm = checkOut();
        // 2 x 899 + 959 with 24.00 freight (20 within the province, 10% more per further unit);
        // 3 x 128 with 13.60 freight (12 to another province, 10% of 8 per further unit).
        assertEquals(2, confirm.adapter.getItems().size());
        // Goods 1798 + 959 + 384 = 3141, plus freight 24.00 + 13.60 = 37.60, gives 3178.60; the
        // item count is 2 + 1 + 3 = 6.
        assertEquals("3178.60(含运费)", confirm.bottomView.moneyText.getText().toString());
        assertEquals("共6件", confirm.bottomView.countText.getText().toString());
        // A message typed for one seller stays with that seller when its row shows the other one.
        ConfirmOrderAdapter.MyViewHolder row = confirm.adapter.onCreateViewHolder(confirm.recyclerView, 0);
        confirm.adapter.onBindViewHolder(row, 0);
        row.wordInput.contentEditText.setText("周五前发货");
        confirm.adapter.onBindViewHolder(row, 1);
        assertEquals("", row.wordInput.getRightText());

        // The agreement is not yet accepted: submitting is refused.
        int calls = gateway.calls.size();
        confirm.findViewById(R.id.settle_btn).performClick();
        assertEquals("请确认协议", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, gateway.calls.size());

        confirm.bottomView.agreementView.checkBox.setChecked(true);
        confirm.findViewById(R.id.settle_btn).performClick();
        String session = SapiAccountManager.sessionOf("confirm-submit");
        // Submitting creates one order per seller and removes the submitted items from the stored
        // cart.
        await(() -> TradeRoutes.orders(session).size() == 2);
        assertTrue(TradeRoutes.cart(session).isEmpty());
        List<String> messages = new ArrayList<>();
        for (JsonObject order : TradeRoutes.orders(session)) {
            messages.add(order.get("message").getAsString());
        }
        assertTrue(messages.toString(), messages.contains("周五前发货") && messages.contains(""));
        for (JsonObject order : TradeRoutes.orders(session)) {
            assertEquals(100, order.get("orderStatus").getAsInt());
        }
        // Pay amounts are summed in hundredths, so 317860 matches the 3178.60 shown.
        long paid = 0;
        for (JsonObject order : TradeRoutes.orders(session)) {
            paid += order.get("payAmount").getAsLong();
        }
        assertEquals(317860, paid);
        // The cashier answers unpaid: the order centre opens on the to-be-paid tab.
        Intent next = ShoppingCarTest.nextStarted(confirm);
        assertEquals(OrderCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("付款取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewAddressPickedAtTheDeviceLocationIsSavedAndUsed() {
        ShoppingCarTest.cartOf("confirm-pick", "s2001a", 2);
        ConfirmOrderActivity confirm = checkOut();
        // No address yet: the order can't be submitted.
        assertFalse(confirm.bottomView.settleButton.isSelected());

        // The device location and the picker's answer are set before the tap so that the new
        // address uses both.
        LocationClient.setDeviceLocation(new BDLocation(23.03, 113.14, null, null));
        PassportSDK.chosenAddress = Map.of("name", "王五", "mobile", "13700000003", "addrInfo", "桂城街道 2 号");
        confirm.addressView.performClick();
        await(() -> confirm.bottomView.settleButton.isSelected());
        // The shown address is the region text followed by the picked addrInfo.
        assertEquals("广东省佛山市桂城街道 2 号", confirm.addressView.addressView.getText().toString());
        List<JsonObject> saved = TradeRoutes.addresses(SapiAccountManager.sessionOf("confirm-pick"));
        // The picked address is saved to the account exactly once.
        assertEquals(1, saved.size());
        assertEquals("王五", saved.get(0).get("name").getAsString());
    }

    @Test
    public void anAgreementAcceptedOnAnOrderIsRememberedForTheNextConfirmation() {
        signIn("agreement");
        // The agreement view is built on its own, with an unrelated activity as its context and
        // null attributes.
        ConfirmOrderAgreementView view = new ConfirmOrderAgreementView(
                Robolectric.buildActivity(AddressListActivity.class).setup().get(), null);
        view.setPage(1);
        view.setAgreementVisibility(true);
        view.checkBox.setChecked(true);
        // Checking the box records the acceptance for the session; the count defaults to 0 when
        // nothing is stored.
        await(() -> TradeRoutes.AGREED.getOrDefault(SapiAccountManager.sessionOf("agreement"), 0) == 1);
    }
}
