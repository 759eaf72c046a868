/*
 * Opens the shop page through the router intent built by SearchFlowTest.route and checks its
 * header, goods list, in-shop search and sort, favourites, phone and chat actions against the
 * gateway. openShop returns only once the shop detail has loaded. goods flattens the two-per-row
 * adapter into one ordered list of names, so tests can compare the whole order with await. Where
 * an action starts another screen, started from SearchFlowTest takes that intent and param reads
 * its router values.
 */
package com.baidu.newbridge.seller;

import static com.baidu.newbridge.search.SearchFlowTest.param;
import static com.baidu.newbridge.search.SearchFlowTest.press;
import static com.baidu.newbridge.search.SearchFlowTest.route;
import static com.baidu.newbridge.search.SearchFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.routes.SearchRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.login.LoginFlowTest;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.seller.model.SellerProdListModel;
import com.baidu.newbridge.seller.ui.SellerDetailActivity;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SellerDetailActivityTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    public static SellerDetailActivity openShop(String xzhid, String name, String category) {
        // The shop page has no sub-module, so null is passed; the id, name and category go as
        // router params.
        SellerDetailActivity shop = Robolectric.buildActivity(SellerDetailActivity.class, route(SellerDetailActivity.class,
                null, "INTENT_XZHID", xzhid, "INTENT_NAME", name, "INTENT_CATEGORY", category)).setup().get();
        // Returns only once the detail answer has arrived, so the header fields are set.
        await(() -> shop.detailModel != null);
        return shop;
    }

    /** The goods the list shows, in order (two a row on the shop page). */
    public static List<String> goods(SellerDetailActivity shop) {
        List<String> list = new ArrayList<>();
        for (SellerProdListModel row : shop.adapter.items) {
            // Each adapter row is a chain linked through getNextProduct: a row of A then B adds A
            // and B in that order, and a lone item adds just itself.
            for (SellerProdListModel item = row; item != null; item = item.getNextProduct()) {
                list.add(item.getFullName());
            }
        }
        return list;
    }

    @Test
    public void theShopShowsItsGoodsAndAShopSearchNarrowsAndSortsThem() {
        SellerDetailActivity shop = openShop("shop2", "南方劳保用品厂", "劳保用品");
        assertEquals("南方劳保用品厂", shop.headerView.titleView.getText().toString());
        assertTrue(goods(shop).containsAll(List.of("防砸劳保鞋 钢头", "全身式安全带")));
        assertFalse(goods(shop).contains("三相异步电动机 2.2kW"));

        shop.headerView.selectTab("goods");
        // Picking the goods tab reloads the list; the wait checks both the count and the first
        // item, so the old list can't satisfy it.
        await(() -> goods(shop).size() == 10 && goods(shop).get(0).equals("防护手套 丁腈 12双装"));
        shop.searchEdit.getSearchEdit().setText("手套");
        // The search action from the keyboard starts the in-shop search.
        shop.searchEdit.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> goods(shop).equals(List.of("防护手套 丁腈 12双装", "劳保手套 棉纱 60双", "绝缘手套 12kV")));
        // This filter button reverses the order of the three results.
        press(shop.filterView.findViewById(R.id.new1));
        await(() -> goods(shop).equals(List.of("绝缘手套 12kV", "劳保手套 棉纱 60双", "防护手套 丁腈 12双装")));
    }

    @Test
    public void favouritingAShopAsksForLoginThenTogglesIt() {
        SellerDetailActivity shop = openShop("shop2", "南方劳保用品厂", "劳保用品");
        // The chat button's token, asked for as the page opens, has its answer first.
        await(() -> shop.csView.getVisibility() == View.VISIBLE);
        // With no signed-in account, the save tap routes to login.
        shop.headerView.saveView.performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginFlowTest.typeAndLogin(login, "buyer", "pw");
        // A fresh page is opened after login so that it loads with the new session.
        SellerDetailActivity again = openShop("shop2", "南方劳保用品厂", "劳保用品");
        again.headerView.saveView.performClick();
        await(() -> again.headerView.saveView.getSaveState());
        assertEquals("已收藏", again.headerView.saveView.saveCheckBox.getText().toString());
        // The favourite is stored per session under the key read here, and a second tap removes it
        // again.
        assertTrue(SearchRoutes.FAVOURITES.get(SapiAccountManager.sessionOf("buyer")).contains("2:shop2"));
        again.headerView.saveView.performClick();
        await(() -> !again.headerView.saveView.getSaveState());
        assertFalse(SearchRoutes.FAVOURITES.get(SapiAccountManager.sessionOf("buyer")).contains("2:shop2"));
    }

    @Test
    public void theHeaderShowsBannerAndTagsAndItsNameOpensTheSeniorOrFactoryPage() {
        SellerDetailActivity senior = openShop("shop1", "华东机电设备有限公司", "机械设备");
        // The first shop gets a banner and a tag line that ends with its location.
        assertEquals(View.VISIBLE, senior.headerView.bannerView.getVisibility());
        String tags = senior.headerView.labelView.getText().toString();
        assertTrue(tags, tags.contains("5年") && tags.endsWith("｜  浙江杭州"));
        senior.headerView.nameLayout.performClick();
        // The name is URL-encoded as UTF-8 inside the page address.
        assertTrue(String.valueOf(param(started(), "INTENT_URL"))
                .endsWith("/m/senior?name=" + URLEncoder.encode("华东机电设备有限公司", StandardCharsets.UTF_8)));
        SellerDetailActivity factory = openShop("shop2", "南方劳保用品厂", "劳保用品");
        // For the second shop the logo, not the name, is tapped, and the address carries the
        // shop's id.
        factory.headerView.logoView.performClick();
        assertTrue(String.valueOf(param(started(), "INTENT_URL")).endsWith("/m/xin?xzhid=shop2&pack=applets"));
    }

    @Test
    public void callingTheShopDialsTheNumberTheGatewayGives() {
        SellerDetailActivity shop = openShop("shop2", "南方劳保用品厂", "劳保用品");
        assertEquals(View.VISIBLE, shop.phoneView.getVisibility());
        shop.phoneView.performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the gateway's answer, not from the intent.
        assertEquals("tel:0757-66660002", dial.getDataString());
    }

    @Test
    public void theChatButtonOpensAChatWithTheShop() {
        // Signs in before the page opens so its chat token request runs under that account; the
        // click is made only once the token is set.
        signIn("buyer");
        SellerDetailActivity shop = openShop("shop1", "华东机电设备有限公司", "机械设备");
        await(() -> shop.csView.token != null);
        shop.csView.performClick();
        assertEquals("CHAT", started().getStringExtra("INTENT_MODULE_MODULENAME"));
    }
}
