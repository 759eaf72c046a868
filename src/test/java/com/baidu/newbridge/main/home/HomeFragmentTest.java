/*
 * Opens the main activity on its home tab and checks what the home fragment loads from the
 * gateway: banners, hot items, the enquiry ticker, the home popup and paged recommendations, plus
 * the tap from a recommendation row into goods detail. Setup waits until the head view reports its
 * data and the recommendation adapter exists. Teardown removes the notice polling task and resets
 * the notice manager so no ticker state carries into the next test.
 */
package com.baidu.newbridge.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAParserModel;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.detail.model.GoodsDetailParamData;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.home.model.HomeRecommendModel;
import com.baidu.newbridge.main.home.view.HomeHeadView;
import com.baidu.newbridge.main.home.view.HomeRecommendView;
import com.baidu.newbridge.notice.manger.NoticeManger;
import com.example.pollingmanager.thread.PollingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Native graphics: the popup waits for its picture, which only the native decoder reads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest extends GatewayTestBase {

    public MainActivity main;
    public HomeFragment home;

    @Before
    public void startHome() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no sub-module in the intent, the current fragment is the home tab.
        home = (HomeFragment) main.tabAdapter.getCurrentFragment();
        await(() -> home.headView.isDataLoaded() && home.recommendView.adapter != null);
    }

    @After
    public void stopHome() {
        // Removing the home_notice task and resetting NoticeManger keeps polled ticker state out
        // of later tests.
        PollingManager.getInstance().removeTask("home_notice");
        NoticeManger.getInstance().reset();
    }

    /**
     * Collects the recommendation ids in adapter order, so assertions check both contents and
     * order.
     */
    public static List<String> ids(HomeRecommendView view) {
        List<String> ids = new ArrayList<>();
        for (HomeRecommendModel model : view.adapter.items) {
            ids.add(model.getId());
        }
        return ids;
    }

    @Test
    public void homeShowsTheHeadTheTickerThePopupAndPagesOfGoods() {
        HomeHeadView head = home.headView;
        // one indicator a banner
        assertEquals(2, head.homeViewPager.indicators.getChildCount());
        assertEquals(1, head.smallBanner.items.size());
        assertEquals(3, head.hotView.getAdapter().getCount());
        // the ticker starts with the newest enquiry
        await(() -> head.noticeView.noticeContainer.getChildCount() > 0);
        assertEquals("佛山某建筑公司 询价 防砸劳保鞋 钢头 300双",
                ((TextView) head.noticeView.noticeContainer.getChildAt(0)).getText().toString());
        // the home popup in its date window shows
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("不再提示", ((TextView) popup.findViewById(com.baidu.crm.splash.R.id.text_not_show_tips)).getText().toString());

        // online goods only, two a page: the list's end showing asks for page 2, which appends;
        // the empty page 3 ends the list
        HomeRecommendView recommend = home.recommendView;
        // The first two pages arrive with no call from the test: page 1 brings g1001 and g1002,
        // and the list end showing asks for page 2, which adds g2001.
        await(() -> recommend.adapter.items.size() == 3 && !recommend.loading);
        assertEquals(List.of("g1001", "g1002", "g2001"), ids(recommend));
        // loadData(false) asks for page 3; it comes back empty, so loadedAll turns on and the
        // count stays at 3.
        recommend.loadData(false);
        await(() -> !recommend.loading);
        assertTrue(recommend.loadedAll);
        assertEquals(3, recommend.adapter.items.size());
        List<String> pages = new ArrayList<>();
        for (GatewayStandIn.Call call : gateway.calls) {
            if (call.path.equals("/m/recommajax")) {
                // each request says personal recommendations are on
                assertEquals("open", call.cookies.get("PERSON_RECOMMEND"));
                pages.add(call.param("page"));
            }
        }
        // Only the last three recommajax calls are compared, since the call log may hold earlier
        // requests.
        assertEquals(List.of("1", "2", "3"), pages.subList(pages.size() - 3, pages.size()));
        // no more requests after the end
        recommend.loadData(false);
        // With loadedAll set, loadData starts no request, so loading is false straight after the
        // call.
        assertFalse(recommend.loading);
    }

    @Test
    public void tappingARecommendationOpensItsGoodsDetail() {
        // Row 0 is built directly through the adapter; its right-hand item is the second goods,
        // which is why the detail carries g1002.
        View row = home.recommendView.adapter.getView(0, null, home.recommendView.listView);
        row.findViewById(R.id.right).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        BAParserModel params = (BAParserModel) detail.getSerializableExtra("INTENT_MODULE_PARAM");
        // Detail parameters are serialized like any route parameter; BAParser rebuilds them, and
        // the goods data sits under INTENT_DETAIL_PARAM.
        GoodsDetailParamData data = (GoodsDetailParamData) new BAParser().fromKeyValues(params.keyValues)
                .get("INTENT_DETAIL_PARAM");
        assertEquals("g1002", data.getParam("id"));
        assertEquals("五金工具", data.getParam("category"));
    }
}
