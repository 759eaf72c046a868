/*
 * Checks PayManger.payWithOrder on an order put straight into the "payer" account. While the order
 * is unpaid, the result reported follows Cashier.result, and once its status is 700 the result is
 * 1. pay is a shared helper that hosts payment in an AddressListActivity and returns the first
 * result reported. Cashier.result is static, so it is put back to 2 after each test, and
 * ShoppingCarTest.freshProcess runs before each.
 */
package com.baidu.newbridge.utils.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.main.shop.ShoppingCarTest;
import com.baidu.newbridge.trade.address.ui.AddressListActivity;
import com.baidu.poly.Cashier;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PayMangerTest extends GatewayTestBase {

    @After
    public void unpaidAgain() {
        Cashier.result = 2;
    }

    /** Pays the order as the order screens do (no parameters yet); returns the result reported. */
    public static int pay(JsonObject order) {
        AddressListActivity host = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        // results::add collects every result reported, but only the first is returned once await
        // sees one.
        new PayManger().payWithOrder(host, null, order.get("orderId").getAsString(),
                order.get("batchId").getAsString(), results::add);
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Before
    public void freshProcess() {
        ShoppingCarTest.freshProcess();
    }

    @Test
    public void onlyAnUnpaidOrderGetsSignedParametersAndTheCashierAnswers() {
        signIn("payer");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 7001);
        order.addProperty("batchId", 7000);
        order.addProperty("aid", "A7001");
        order.addProperty("orderStatus", 100);
        order.addProperty("type", "cart");
        order.addProperty("payAmount", 45000);
        JsonObject shop = new JsonObject();
        shop.addProperty("shopName", "华东机电设备有限公司");
        order.add("shop", shop);
        TradeRoutes.orders(SapiAccountManager.sessionOf("payer")).add(order);

        // The stand-in cashier answers unpaid (cancelled) unless a test sets it paid.
        int before = gateway.calls.size();
        assertEquals(2, pay(order));
        // Other screens' requests may still arrive meanwhile: look for the payment one.
        assertTrue(gateway.calls.stream().skip(before)
                .anyMatch(asked -> "/c/getOrderPayParams".equals(asked.param("path"))));
        // With the cashier set to 0 the same unpaid order now reports 0.
        Cashier.result = 0;
        assertEquals(0, pay(order));

        // Status 700 makes pay report 1 even though the cashier is still set to 0.
        order.addProperty("orderStatus", 700);
        assertEquals(1, pay(order));
    }
}
