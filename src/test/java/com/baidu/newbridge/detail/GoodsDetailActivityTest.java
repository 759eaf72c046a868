/*
 * Drives the goods detail screen from end to end against the test gateway. It covers opening
 * through the goods-link route, recommendations, the SKU dialog with its cart and buy-now paths,
 * freight by location and by region, favourites behind the login gate, contact buttons, and links
 * to other pages. Shared helpers: open builds the screen from the router's intent and waits for it
 * to load, chooseSkus taps the spec dialog's plus buttons, and param decodes what the router
 * passed to a started screen. Cart, favourite and purchase state lives in DetailRoutes maps keyed
 * by the buyer's session.
 */
package com.baidu.newbridge.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.DetailRoutes;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.detail.dialog.SKUDialog;
import com.baidu.newbridge.detail.dialog.view.GoodsSkuItemView;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;
import com.baidu.newbridge.detail.view.GoodsListView;
import com.baidu.newbridge.detail.view.GoodsSuggestView;
import com.baidu.newbridge.login.LoginFlowTest;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.model.IntentImages;
import com.baidu.newbridge.main.im.model.SessionListModel;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.search.SearchActivity;
import com.baidu.newbridge.search.SearchResultActivity;
import com.baidu.newbridge.seller.ui.SellerDetailActivity;
import com.baidu.newbridge.trade.confirm.ConfirmOrderActivity;
import com.baidu.newbridge.trade.confirm.model.ConfirmOrderParamModel;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GoodsDetailActivityTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        // The SDKs are initialised on the running application object before any screen is built.
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        // Frames run as the clock advances: an endless animation (a spinner) then can't hold up idle().
        ShadowChoreographer.setPaused(true);
        DetailRoutes.CARTS.clear();
        // These maps are static and shared across tests, so they are cleared and every test starts
        // with no cart lines or favourites.
        DetailRoutes.FAVOURITES.clear();
    }

    /**
     * Signs in as a user who allows location (the freight row asks for the device's position). The
     * CSRF token pool an earlier test filled holds another session's tokens, so it starts anew.
     */
    public static void signInBuyer() {
        signIn("buyer");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CsrfTokenManger.instance = null;
    }

    /** Opens GOODS_DETAIL the way a goods link does and waits for the detail and recommendations. */
    public static GoodsDetailActivity open(String goodsId) {
        // A plain activity serves only as the caller whose started intent is read back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleHandler.openGoodsDetail(host, DetailRoutes.goodsUrl(gateway.baseUrl(), goodsId), null);
        // The route only starts an intent; that intent is then built into the real detail
        // activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        await(() -> activity.recommendView.getVisibility() == View.VISIBLE);
        return activity;
    }

    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or when the intent names no component, as with an
        // implicit intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The first view of the type in the tree (depth first). */
    public static <T extends View> T first(View root, Class<T> type) {
        // The root is checked first, then each child's subtree in child order, so the first match
        // in pre-order wins. Returns null when the tree holds none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the spec dialog with the given button and sets each SKU row's count. */
    public static SKUDialog chooseSkus(GoodsDetailActivity activity, int button, int... counts) {
        activity.findViewById(button).performClick();
        // Whichever button was clicked, the dialog is read from the specification view.
        SKUDialog dialog = activity.infoView.specificationView.skuDialog;
        assertTrue(dialog.isShowing());
        ViewGroup list = dialog.skuView.skuListView;
        List<GoodsSkuItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only SKU rows are collected, so count i goes to the i-th SKU row even if other views
            // sit between the rows.
            if (list.getChildAt(i) instanceof GoodsSkuItemView) {
                rows.add((GoodsSkuItemView) list.getChildAt(i));
            }
        }
        // Each count means that many taps on the row's add button. Counts 0, 2 leave the first row
        // alone and tap the second twice. Rows past counts.length are left untouched.
        for (int i = 0; i < counts.length; i++) {
            GoodsSkuItemView row = rows.get(i);
            for (int n = 0; n < counts[i]; n++) {
                row.buyNumberView.addView.performClick();
            }
        }
        return dialog;
    }

    @Test
    public void openingShowsTheGoodsFromTheGatewayWithItsSuggestions() {
        GoodsDetailActivity activity = open("g1001");
        assertEquals("三相异步电动机 2.2kW", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(DeviceSession.findText(activity.infoView.priceView, "899 - 959"));
        assertNotNull(DeviceSession.findText(activity.infoView.parameterView, "功率：2.2kW     电压：380V     "));
        // The same shop's other goods are recommended; a suggestion chip searches its word.
        assertNotNull(DeviceSession.findText(activity.recommendView, "台式钻床 13mm"));
        DeviceSession.findText(activity.recommendView, "机械设备").performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("机械设备", param(search, "INTENT_SEARCH_WORD"));
        // The top-right menu leads to search too.
        activity.findViewById(R.id.title_more).performClick();
        activity.menuPopWindow.popupWindow.getContentView().findViewById(R.id.search_layout).performClick();
        // Search from the menu opens the search entry screen, not the results screen.
        assertEquals(SearchActivity.class.getName(), started(activity));
    }

    /** Recommendations bound again show the new goods, two to a row, and one suggestion section. */
    @Test
    public void recommendationsBoundAgainReplaceTheEarlierOnes() {
        GoodsListView list = open("g1001").recommendView.listView;
        HomeRecommendModel goods = list.adapter.getItems().get(0);
        GoodsSuggestV2Model word = new GoodsSuggestV2Model();
        word.setWord("机械设备");
        List<GoodsSuggestV2Model> words = Collections.singletonList(word);
        // The list is bound empty, then with 24 goods, then 24 again, then 4; each bind must
        // replace the earlier goods, not add to them.
        list.setData(new ArrayList<>(), words);
        list.setData(new ArrayList<>(Collections.nCopies(24, goods)), words);
        // All shown children minus the suggestion views leaves the goods rows. Two goods to a row,
        // 24 goods give 12 rows; later, 4 give 2.
        assertEquals(12, shown(list, View.class) - shown(list, GoodsSuggestView.class));
        list.setData(new ArrayList<>(Collections.nCopies(24, goods)), words);
        list.setData(new ArrayList<>(Collections.nCopies(4, goods)), words);
        assertEquals(2, shown(list, View.class) - shown(list, GoodsSuggestView.class));
        assertEquals(1, shown(list, GoodsSuggestView.class));
    }

    /** The list's shown children of the type. */
    public static int shown(ViewGroup list, Class<? extends View> type) {
        // A child counts only when it is an instance of type and VISIBLE, so hidden rows left from
        // a longer list are not counted.
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            shown += type.isInstance(child) && child.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void addingToCartPutsTheChosenSkuAndCountInTheUsersCart() {
        signInBuyer();
        GoodsDetailActivity activity = open("g1001");
        // Counts 0 and 2 choose two of the second SKU; 1918.00 is 2 × 959, the top of the 899 -
        // 959 range.
        SKUDialog dialog = chooseSkus(activity, R.id.add_car, 0, 2);
        assertEquals("1918.00", dialog.totalPriceText.getText().toString());
        dialog.buyButton.performClick();
        await(() -> !dialog.isShowing());
        // Cart lines are keyed by the buyer's gateway session; exactly one line is expected, with
        // sku s1001b and num 2.
        DetailRoutes.CartItem line = DetailRoutes.CARTS.get(gatewaySession()).get(0);
        assertEquals(1, DetailRoutes.CARTS.get(gatewaySession()).size());
        assertEquals("s1001b", line.sku);
        assertEquals(2, line.num);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartRefusesCountsUnderTheMinimumOrOverTheStock() {
        signInBuyer();
        GoodsDetailActivity activity = open("g2001");
        // One of the first SKU is below g2001's minimum batch, so the toast appears, the dialog
        // stays open and no line is added.
        SKUDialog dialog = chooseSkus(activity, R.id.add_car, 1);
        dialog.buyButton.performClick();
        await(() -> "不满足商品起批量".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(DetailRoutes.CARTS.get(gatewaySession()).isEmpty());

        // Over the stock (the cart already holds 180 of the 42 size) the dialog asks for fresh stock.
        DetailRoutes.CartItem held = new DetailRoutes.CartItem();
        held.goods = "g2001";
        held.sku = "s2001b";
        held.spuId = 2001;
        held.skuId = 200102;
        held.num = 180;
        // The held line goes straight into the gateway's cart, so the next add goes over the
        // stock.
        DetailRoutes.CARTS.get(gatewaySession()).add(held);
        chooseSkus(activity, R.id.add_car, 1, 2);
        dialog.buyButton.performClick();
        // The test waits until the gateway has seen a request with that path, then checks that the
        // cart still holds only the held line.
        await(() -> gateway.calls.stream().anyMatch(c -> "/c/prodTradeInfo".equals(c.param("path"))));
        assertEquals(1, DetailRoutes.CARTS.get(gatewaySession()).size());
    }

    @Test
    public void buyNowRoutesToOrderConfirmWithTheChosenSku() {
        signInBuyer();
        GoodsDetailActivity activity = open("g1001");
        SKUDialog dialog = chooseSkus(activity, R.id.buy_now, 3);
        dialog.buyButton.performClick();
        await(() -> !dialog.isShowing());
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The order param travels as the router parameter named param; its first SKU carries id
        // 100101 and count 3.
        ConfirmOrderParamModel param = (ConfirmOrderParamModel) param(confirm, "param");
        assertEquals(100101, param.getSkuList().get(0).getSkuId());
        assertEquals(3, param.getSkuList().get(0).getBuyNum());
        // The gateway also records the purchase under the order's aid, with the same count.
        assertEquals(3, DetailRoutes.PURCHASES.get(param.getAid()).get(0).num);
    }

    @Test
    public void freightFollowsTheDevicesLocationThenTheRegionPicked() {
        signInBuyer();
        // A user with no address: the device's position (Guangdong) gives the destination.
        LocationClient.setDeviceLocation(new BDLocation(23.13, 113.26, "广东省", "440106"));
        try {
            GoodsDetailActivity activity = open("g1001");
            TextView money = activity.infoView.logisticsView.moneyView;
            // The freight text is filled in later, so the test waits for it; the Guangdong
            // destination gives 30.00元.
            await(() -> "30.00元".equals(money.getText().toString()));
            assertEquals("广东省", activity.infoView.logisticsView.endView.getText().toString());
            pickProvince(activity, "浙江省");
            // Another province changes the freight. A province the goods don't ship to shows the
            // no-support state instead.
            await(() -> "20.00元".equals(money.getText().toString()));
            pickProvince(activity, "西藏自治区");
            await(() -> activity.infoView.logisticsView.isNoSupportVisible());
        } finally {
            // The device location is static, so it is cleared even if an await fails.
            LocationClient.setDeviceLocation(null);
        }
    }

    public static void pickProvince(GoodsDetailActivity activity, String name) {
        activity.infoView.logisticsView.endView.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The province list loads later. Once it has items, populateItems makes the ListView
        // create their views, so findText can reach the row.
        await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        DeviceSession.findText(list, name).performClick();
    }

    @Test
    public void favouriteAsksForLoginWhenLoggedOutThenToggles() {
        GoodsDetailActivity activity = open("g1001");
        // The page asks for its chat token ahead, signed in or not; wait for the answer.
        await(() -> activity.csView.token != null || AccountUtils.getInstance().isAuthorizeError());
        // While signed out, tapping save leads to login instead of saving.
        activity.infoView.saveView.performClick();
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(saved().isEmpty());
        // Signing in there saves the goods the user asked to save.
        LoginActivity login = LoginFlowTest.typeAndLogin(toLogin, "buyer", "pw");
        // Handing the login's result back to the detail screen is what completes the pending save.
        shadowOf(activity).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The favourite is stored as 1:g1001 for the session and the check box follows it; a
        // second tap removes both.
        await(() -> saved().contains("1:g1001") && activity.infoView.saveView.checkBox.isChecked());
        activity.infoView.saveView.performClick();
        await(() -> !saved().contains("1:g1001") && !activity.infoView.saveView.checkBox.isChecked());
    }

    @Test
    public void contactButtonsReachTheSellersChatAndPhone() {
        signInBuyer();
        GoodsDetailActivity activity = open("g1001");
        activity.callView.performClick();
        // The dial intent is queued later, so the test peeks until one is there, then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:0571-88880001", dial.getData().toString());

        // Customer service: the seller's chat opens on the chat token the page got for the goods.
        activity.csView.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat screen receives the seller's session model through the router.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("华东机电设备有限公司", ((SessionListModel) param(chat, "INTENT_SESSION_DATA")).getDisplayName());
    }

    @Test
    public void shopPictureProtectionAndCartLinksOpenTheirPages() {
        GoodsDetailActivity activity = open("g1001");
        activity.infoView.shopLayout.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop link passes the shop id as INTENT_XZHID.
        assertEquals("shop1", param(shop, "INTENT_XZHID"));

        // A picture opens the big-image viewer on all the goods' pictures, at the one tapped.
        first(activity.infoView.infoPager, AImageView.class).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), big.getComponent().getClassName());
        // Both pictures are passed; the current one is the URL of the first pager image under the
        // gateway base.
        assertEquals(2, ((IntentImages) param(big, "INTENT_FILE_DATA")).images.size());
        assertEquals(gateway.baseUrl() + "/img/g1001.png", param(big, "INTENT_CURRENT_IMG"));

        activity.infoView.baoZhangView.baoZhangLayout.performClick();
        ListView tags = ShadowDialog.getLatestDialog().findViewById(R.id.max_list_view);
        // populateItems lets the guarantee dialog's list build its rows, so the tag text can be
        // found.
        shadowOf(tags).populateItems();
        assertNotNull(DeviceSession.findText(tags, "7天无理由"));

        // The settle-in banner opens the b2b site's settle page.
        activity.footerView.findViewById(R.id.join_img).performClick();
        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(gateway.baseUrl() + "/m/settle?from=land", param(settle, "INTENT_URL"));
        // The cart sits behind the login gate.
        activity.findViewById(R.id.car_view).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // This test never signs in, so the cart button leads to login.
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    /** A parameter the router passed to the started screen. */
    public static Object param(Intent intent, String key) {
        // The router serialises its parameters into INTENT_MODULE_PARAM; BAParser turns their key
        // values back into a map that is read by key.
        BAParserModel model = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
        return new BAParser().fromKeyValues(model.keyValues).get(key);
    }

    public static Set<String> saved() {
        // getOrDefault returns an empty set when the session has no favourites, so contains can be
        // asked before any save.
        return DetailRoutes.FAVOURITES.getOrDefault(gatewaySession(), Set.of());
    }

    public static String gatewaySession() {
        // This session string is the key for the buyer's lines in the DetailRoutes maps.
        return SapiAccountManager.sessionOf("buyer");
    }
}
