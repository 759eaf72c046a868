/*
 * Exercises search under Robolectric against the gateway that GatewayTestBase supplies. It covers
 * typed suggestions, hot words and per-tab history on SearchActivity, then sorting, filtering,
 * paging, the seller tab and the empty state on SearchResultActivity. The public static helpers
 * are shared with other test classes: route builds the intent the app's router would send, and
 * param reads a value back from one, so a test can open a screen directly and check where a tap
 * leads. started waits for the next start recorded app-wide and removes it, so each call sees a
 * newer one. press and the list readers let tests wait on adapter contents with await rather than
 * on timing.
 */
package com.baidu.newbridge.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.main.enquiry.EnquiryActivity;
import com.baidu.newbridge.search.fragment.SearchGoodsFragment;
import com.baidu.newbridge.search.fragment.SearchSellerFragment;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.search.model.SearchTipModel;
import com.baidu.newbridge.seller.ui.SellerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFlowTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        // Every SDK is set up before each test so the screens can make their requests.
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /** The intent the router builds for a screen of a module, with its sub-module and params. */
    public static Intent route(Class<?> screen, String subModule, Object... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        // Reads the varargs as key, value pairs: route(X, "GOODS", "A", 1) gives the params {A=1}.
        // An odd count throws ArrayIndexOutOfBoundsException on the last key, and a key that is
        // not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("INTENT_MODULE_SUBMODULENAME", subModule);
        // The params travel serialized by BAParser, the same form that param turns back into a
        // map.
        intent.putExtra("INTENT_MODULE_PARAM", new BAParser().toKeyValues(params));
        return intent;
    }

    /** A router param of a started screen's intent. */
    public static Object param(Intent intent, String key) {
        // Throws NullPointerException if the intent has no router params, and returns null for a
        // key that is absent.
        BAParserModel model = (BAParserModel) intent.getSerializableExtra("INTENT_MODULE_PARAM");
        return new BAParser().fromKeyValues(model.keyValues).get(key);
    }

    /** The next screen the app started, whichever context started it. */
    public static Intent started() {
        // Waits because a start may follow an asynchronous answer; getNextStartedActivity then
        // removes the intent, so repeated calls walk forward.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger on the view: down and up, so a disabled view takes the touch without clicking. */
    public static void press(View view) {
        // Both events share one timestamp and the point (1, 1) inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs any work the tap posted, such as a search started from the click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SearchResultActivity openResults(String tab, String word) {
        // The tab name serves as the router sub-module.
        return Robolectric.buildActivity(SearchResultActivity.class, route(SearchResultActivity.class, tab,
                "INTENT_SEARCH_WORD", word, "INTENT_SEARCH_FROM", "search")).setup().get();
    }

    public static List<String> titles(SearchGoodsFragment goods) {
        List<String> list = new ArrayList<>();
        for (SearchResultModel.SearchProductList item : goods.goodsAdapter.items) {
            list.add(item.getOsFullNameSp().toString());
        }
        return list;
    }

    public static List<Double> prices(SearchGoodsFragment goods) {
        List<Double> list = new ArrayList<>();
        for (SearchResultModel.SearchProductList item : goods.goodsAdapter.items) {
            // Each price string is parsed, and a non-numeric one throws NumberFormatException.
            list.add(Double.parseDouble(item.getPrice()));
        }
        return list;
    }

    public static List<String> tips(SearchActivity page) {
        List<String> list = new ArrayList<>();
        // Returns an empty list while the page has no tip adapter yet, so await can poll it before
        // any suggestion arrives.
        for (int i = 0; page.tipAdapter != null && i < page.tipAdapter.getCount(); i++) {
            list.add(((SearchTipModel) page.tipAdapter.getItem(i)).getData());
        }
        return list;
    }

    @Test
    public void suggestionsFollowTheTypedTextAndAShopSuggestionOpensTheShop() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        page.searchEdit.getSearchEdit().setText("电动");
        // Three suggestions come back for the shorter text; the longer text then narrows them to
        // the two listed, in that order.
        await(() -> tips(page).size() == 3);
        assertEquals(View.VISIBLE, page.resultList.getVisibility());
        page.searchEdit.getSearchEdit().setText("电动机");
        await(() -> tips(page).equals(List.of("三相异步电动机 2.2kW", "小型电动机 0.75kW")));

        page.searchEdit.getSearchEdit().setText("劳保");
        await(() -> tips(page).contains("南方劳保用品厂"));
        ListView list = page.resultList;
        int shop = tips(page).indexOf("南方劳保用品厂");
        // The item view, position and id are all the suggestion's index, as a real tap on that row
        // would pass them.
        list.performItemClick(list.getAdapter().getView(shop, null, list), shop, shop);
        Intent intent = started();
        assertEquals(SellerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shop2", param(intent, "INTENT_XZHID"));
    }

    @Test
    public void aSellerHotWordSearchesSellersAndIsKeptInThatTabsHistory() {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Switching to the seller tab makes its hot words load.
        page.searchTab.selectTab("SELLER");
        await(() -> DeviceSession.findText(page.sellerHotView, "机械设备") != null);
        DeviceSession.findText(page.sellerHotView, "机械设备").performClick();
        Intent intent = started();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SELLER", intent.getStringExtra("INTENT_MODULE_SUBMODULENAME"));
        assertEquals("机械设备", param(intent, "INTENT_SEARCH_WORD"));
        // History is kept per tab, so the word is stored under SELLER only.
        assertEquals(List.of("机械设备"), page.presenter.getHistory("SELLER"));
        assertFalse(page.presenter.getHistory("GOODS").contains("机械设备"));
    }

    @Test
    public void aKeywordListsOnlyMatchingGoodsAndThePriceSortReordersThem() {
        SearchResultActivity result = openResults("GOODS", "电动");
        SearchGoodsFragment goods = (SearchGoodsFragment) result.tabAdapter.getCurrentFragment();
        // Three goods match the keyword, and each title must contain it.
        await(() -> goods.goodsAdapter.getCount() == 3);
        for (String title : titles(goods)) {
            assertTrue(title, title.contains("电动"));
        }
        // Sort and filter are usable once results are in, and wait while a search runs.
        View price = goods.filterView.findViewById(R.id.price_layout);
        // The first tap sorts by ascending price; press idles so that the tap takes effect.
        press(price);
        await(() -> prices(goods).equals(List.of(189.0, 399.0, 899.0)));
        // performClick does not idle, so the running search keeps the view disabled until await
        // lets it finish; this second tap sorts descending.
        price.performClick();
        assertFalse(price.isEnabled());
        await(() -> prices(goods).equals(List.of(899.0, 399.0, 189.0)));
        assertTrue(price.isEnabled());

        // Tapping the first row opens the goods detail module with the product's id in its params.
        goods.goodsAdapter.getView(0, null, goods.listView.listView).findViewById(R.id.layout).performClick();
        Intent detail = started();
        assertEquals("GOODS_DETAIL", detail.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertEquals("g1001", ((GoodsDetailParamData) param(detail, "INTENT_DETAIL_PARAM")).getParam("id"));
    }

    @Test
    public void aPriceTapAfterSynthesizeSortsAscendingAgain() {
        SearchResultActivity result = openResults("GOODS", "电动");
        SearchGoodsFragment goods = (SearchGoodsFragment) result.tabAdapter.getCurrentFragment();
        await(() -> goods.goodsAdapter.getCount() == 3);
        View price = goods.filterView.findViewById(R.id.price_layout);
        press(price);
        await(() -> prices(goods).equals(List.of(189.0, 399.0, 899.0)));
        // After the synthesize sort, the next price tap starts again from ascending instead of
        // going on to descending.
        press(goods.filterView.findViewById(R.id.synthesize));
        // Each wait lets the search end, because the price view stays disabled while a search
        // runs.
        await(price::isEnabled);
        press(price);
        await(price::isEnabled);
        assertEquals(List.of(189.0, 399.0, 899.0), prices(goods));
    }

    @Test
    public void theFilterDialogNarrowsToTheChosenCategory() {
        SearchResultActivity result = openResults("GOODS", "电动");
        SearchGoodsFragment goods = (SearchGoodsFragment) result.tabAdapter.getCurrentFragment();
        await(() -> goods.goodsAdapter.getCount() == 3);
        press(goods.filterView.findViewById(R.id.filter_layout));
        // The filter tap opens a dialog, and its window is searched for the category text.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DeviceSession.findText(dialog, "五金工具").performClick();
        await(() -> titles(goods).equals(List.of("电动角磨机 850W")));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheEnd() {
        SearchResultActivity result = openResults("GOODS", "劳保");
        SearchGoodsFragment goods = (SearchGoodsFragment) result.tabAdapter.getCurrentFragment();
        // The first page holds ten goods and the second page two more; the first ten keep their
        // order.
        await(() -> goods.goodsAdapter.getCount() == 10);
        List<String> first = titles(goods);
        goods.listView.listView.scrollListener.onLoadMore();
        await(() -> goods.goodsAdapter.getCount() == 12);
        assertEquals(first, titles(goods).subList(0, 10));
        // Counts search calls before the extra load-more; an unchanged count shows that paging
        // stops after the last page.
        int searches = searchCalls();
        goods.listView.listView.scrollListener.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(searches, searchCalls());
    }

    public static int searchCalls() {
        // Counts the gateway calls to the search path made so far in the test.
        return (int) gateway.calls.stream().filter(call -> call.path.equals("/s/a")).count();
    }

    @Test
    public void theSellerTabListsMatchingSellersAndOpensTheShop() {
        SearchResultActivity result = openResults("GOODS", "劳保");
        SearchGoodsFragment goods = (SearchGoodsFragment) result.tabAdapter.getCurrentFragment();
        await(() -> goods.goodsAdapter.getCount() > 0);
        // Tapping the tab switches the result pager, so the current fragment becomes the seller
        // list.
        DeviceSession.findText(goods.tabView, "厂家").performClick();
        SearchSellerFragment sellers = (SearchSellerFragment) result.tabAdapter.getCurrentFragment();
        // The seller adapter may not exist yet when the tab first shows, which is why it is
        // checked for null.
        await(() -> sellers.sellerAdapter != null && sellers.sellerAdapter.getCount() == 1);
        assertEquals("南方劳保用品厂", sellers.sellerAdapter.items.get(0).getOsNameSp().toString());
        sellers.sellerAdapter.getView(0, null, sellers.listView.listView).findViewById(R.id.layout).performClick();
        Intent intent = started();
        assertEquals(SellerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("shop2", param(intent, "INTENT_XZHID"));
        assertEquals("南方劳保用品厂", param(intent, "INTENT_NAME"));
    }

    @Test
    public void anEmptyResultOffersAnEnquiryAndTheMenuLeadsHome() {
        SearchResultActivity result = openResults("GOODS", "挖掘机");
        // With no result for the word, the page offers an enquiry button.
        await(() -> DeviceSession.findText(result.getWindow().getDecorView(), "立即询价") != null);
        DeviceSession.findText(result.getWindow().getDecorView(), "立即询价").performClick();
        assertEquals(EnquiryActivity.class.getName(), started().getComponent().getClassName());

        // The title bar's right button opens the menu popup, whose home row routes to the module
        // and sub-module checked below.
        result.titleBar2.getRightCtv().performClick();
        assertTrue(result.menuPopWindow.popupWindow.isShowing());
        View home = result.menuPopWindow.popupWindow.getContentView().findViewById(R.id.home_layout);
        assertNotNull(home);
        home.performClick();
        Intent intent = started();
        assertEquals("SWAN", intent.getStringExtra("INTENT_MODULE_MODULENAME"));
        assertEquals("TAG_HOME", intent.getStringExtra("INTENT_MODULE_SUBMODULENAME"));
    }
}
