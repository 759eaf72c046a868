/*
 * Tests the shopping cart screen end to end: grouping by seller, selection totals, navigation from
 * rows, quantity edits, deletion and a refused checkout. Before each test freshProcess clears
 * process-wide cart and CSRF state. cartOf then fills the signed-in account's cart lines, and
 * openCart waits for the list and lets the delayed summary run. row lays the recycler out so view
 * holders exist, and nextStarted waits for and consumes the next started activity. One test calls
 * the ShoppingCarUtils selection helpers directly on parsed JSON, without a screen.
 */
package com.baidu.newbridge.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.DetailRoutes.CartItem;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.detail.GoodsDetailActivityTest;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.main.shop.activity.GoodsOverDueActivity;
import com.baidu.newbridge.main.shop.activity.ShoppingCarActivity;
import com.baidu.newbridge.main.shop.model.ShoppingCarListModel;
import com.baidu.newbridge.main.shop.utils.ShoppingCarUtils;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class ShoppingCarTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        // Static state is cleared before SDK setup, so a previous test's selection or tokens
        // cannot carry into this one.
        freshProcess();
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /**
     * Process-wide state a new app process starts without: the cart's cached selection and the
     * CSRF tokens fetched for an earlier user (the stand-in gives tokens per user).
     */
    public static void freshProcess() {
        ShoppingCarFragment.skuStatusMap.clear();
        ShoppingCarFragment.scene = -1;
        // Nulling the shared instance drops tokens held for an earlier user.
        CsrfTokenManger.instance = null;
    }

    /** Signs the account in with these cart lines on the stand-in (SKU id, quantity pairs). */
    public static List<CartItem> cartOf(String account, Object... lines) {
        signIn(account);
        List<CartItem> cart = TradeRoutes.cart(SapiAccountManager.sessionOf(account));
        // The session's list is cleared in place, so lines left by an earlier test of the same
        // account are not added to.
        cart.clear();
        // Arguments come in pairs, an SKU String then an Integer quantity. An odd count or wrong
        // types fail with an index or cast exception.
        for (int i = 0; i < lines.length; i += 2) {
            CartItem line = new CartItem();
            line.sku = (String) lines[i];
            // The goods id is "g" plus characters 1 to 4 of the SKU, so s1001a belongs to g1001.
            // An SKU shorter than five characters throws.
            line.goods = "g" + line.sku.substring(1, 5);
            // The numeric spu and sku ids are derived from the string ids through TradeRoutes.num.
            line.spuId = TradeRoutes.num(line.goods);
            line.skuId = TradeRoutes.num(line.sku);
            line.num = (Integer) lines[i + 1];
            cart.add(line);
        }
        return cart;
    }

    public static ShoppingCarFragment openCart() {
        ShoppingCarActivity activity = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        ShoppingCarFragment cart = activity.shoppingCarFragment;
        // Waits until the adapter holds at least one seller group.
        await(() -> cart.adapter != null && cart.adapter.getItems() != null && !cart.adapter.getItems().isEmpty());
        // The summary is refreshed 300 ms after the list arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return cart;
    }

    public static Intent nextStarted(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static View row(ShoppingCarFragment cart, int position) {
        // Measuring and laying out a fixed 1080 by 5000 area creates holders for the positions
        // that fit. Without a layout, findViewHolderForAdapterPosition returns null.
        cart.recyclerView.measure(0, 0);
        cart.recyclerView.layout(0, 0, 1080, 5000);
        return cart.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsBySellerAndSelectionSetsTheTotal() {
        cartOf("cart-list", "s1001a", 2, "s2001a", 3, "s1002a", 1, "s2002a", 5);
        ShoppingCarFragment cart = openCart();
        // Two sellers on sale, then the one whose goods went off sale.
        assertEquals(3, cart.adapter.getItems().size());
        assertEquals("华东机电设备有限公司", cart.adapter.getItems().get(0).getSellerInfo().getEnterpriseName());
        assertEquals(true, cart.adapter.getItems().get(2).getSellerInfo().getForbid());
        // Before any selection the total reads 0.00, and the settle button must make no gateway
        // call.
        assertEquals("0.00", cart.moneyText.getText().toString());
        // Nothing selected: checking out sends nothing.
        int calls = gateway.calls.size();
        cart.settleButton.performClick();
        assertEquals(calls, gateway.calls.size());

        cart.selectAllCheck.performClick();
        // 2 x 899.00 + 3 x 128.00 + 450.00
        assertEquals("2632.00(含运费)", cart.moneyText.getText().toString());
        // The piece count is 2 + 3 + 1; the 5 units in the off-sale group are not selected.
        assertEquals("共6件", cart.countText.getText().toString());

        // Unchecking row 1's seller drops its 3 x 128.00 = 384.00, leaving 2632.00 - 384.00 =
        // 2248.00.
        row(cart, 1).findViewById(R.id.store_ck).performClick();
        assertEquals("2248.00(含运费)", cart.moneyText.getText().toString());

        // Goods on sale open their detail; goods off sale the page that leads to their shop.
        row(cart, 0).findViewById(R.id.goods_name).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted(cart.getActivity()).getComponent().getClassName());
        row(cart, 2).findViewById(R.id.goods_name).performClick();
        assertEquals(GoodsOverDueActivity.class.getName(), nextStarted(cart.getActivity()).getComponent().getClassName());
        // Contacting a seller opens the chat with that seller (the cart names it by number).
        row(cart, 0).findViewById(R.id.store_tag_im).performClick();
        // The chat target arrives as the INTENT_SESSION_DATA router parameter, holding a
        // SessionListModel.
        Object seller = GoodsDetailActivityTest.param(nextStarted(cart.getActivity()), "INTENT_SESSION_DATA");
        assertEquals("华东机电设备有限公司", ((SessionListModel) seller).getDisplayName());
    }

    /** Select-all and clearing reach the whole cart when allowed goods hold a forbidden SKU. */
    @Test
    public void selectingAllAndClearingPassOverForbiddenSkus() {
        // One goods entry holds a normal SKU and a forbidden one. updateCartStatus(0) must select
        // the cart and return 1, and updateCartStatus(1) must clear it and return 0; getCheckState
        // agrees each time, despite the forbidden SKU.
        List<ShoppingCarListModel> cart = new Gson().fromJson(
                "[{\"productInfos\":[{\"skuCartList\":[{\"buyNum\":1,\"restStock\":5},{\"isForbid\":true}]}]}]",
                new TypeToken<List<ShoppingCarListModel>>() { }.getType());
        assertEquals(1, ShoppingCarUtils.updateCartStatus(0, cart));
        assertEquals(1, ShoppingCarUtils.getCheckState(cart));
        assertEquals(0, ShoppingCarUtils.updateCartStatus(1, cart));
        assertEquals(0, ShoppingCarUtils.getCheckState(cart));
    }

    @Test
    public void quantityChangesAndDeletionsReachTheStandIn() {
        List<CartItem> stored = cartOf("cart-edit", "s1001a", 2, "s2001a", 2);
        ShoppingCarFragment cart = openCart();
        View row = row(cart, 0);
        // One tap on add raises the first line from 2 to 3. The stored line updates
        // asynchronously, hence the wait.
        row.findViewById(R.id.add).performClick();
        await(() -> stored.get(0).num == 3);

        // Deleting the first row's goods removes s1001a from the stored cart and leaves s2001a.
        row.findViewById(R.id.goods_delete).performClick();
        await(() -> stored.size() == 1);
        assertEquals("s2001a", stored.get(0).sku);
        // The list is loaded again without the deleted goods.
        await(() -> cart.adapter.getItems().size() == 1);
    }

    @Test
    public void aRefusedCheckoutShowsTheMessageForItsCode() {
        cartOf("cart-refused", "s1002a", 1);
        ShoppingCarFragment cart = openCart();
        cart.selectAllCheck.performClick();
        // Meanwhile the seller takes the goods off sale.
        JsonObject goods = gateway.store.getAsJsonArray("goods").get(1).getAsJsonObject();
        goods.addProperty("online", false);
        try {
            cart.settleButton.performClick();
            await(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            goods.addProperty("online", true);
        }
        // A refused checkout must start no activity.
        assertNull(shadowOf(cart.getActivity()).peekNextStartedActivity());
    }
}
