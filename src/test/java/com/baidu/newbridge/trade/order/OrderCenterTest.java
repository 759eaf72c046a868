/*
 * Drives the buyer's order screens with orders seeded straight into an account's order list.
 * placed builds the order JSON that the gateway serves, tab switches OrderCenterActivity to a
 * status tab and waits for its fragment's list to fill, and openFirst opens the first row's
 * detail. Other flow tests reuse placed and openFirst. The tests cover tab filtering and
 * cancelling, the amounts, countdown and complaint entry of the detail screen, and the packages of
 * a shipped order. Status changes go through OrderRoutes (pay, ship) rather than the screens, and
 * each test's own account name keeps its orders apart from other tests'.
 */
package com.baidu.newbridge.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.host.routes.OrderRoutes;
import com.baidu.aipurchase.buyer.host.routes.TradeRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.notice.NoticeFlowTest;
import com.baidu.newbridge.trade.refund.RefundFlowTest;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.model.LogisticInfoModel;
import com.baidu.newbridge.trade.order.model.LogisticsDetailInfoModel;
import com.baidu.newbridge.trade.order.model.OrderListModel;
import com.baidu.newbridge.trade.order.request.LogisticsRequest;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.trade.order.request.OrderRequest;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.trade.order.ui.OrderListFragment;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class OrderCenterTest extends GatewayTestBase {

    @Before
    public void startSdks() {
        // Tokens pooled for an earlier test's user are refused (the stand-in gives them per user).
        CsrfTokenManger.instance = null;
        // The SDKs are initialised after the token reset so the activities built in the tests find
        // them ready.
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    /** An order of one SKU (price in fen, quantity) as the confirm step stores it; newest first. */
    public static JsonObject placed(String account, long orderId, long price, int quantity, long freight) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        // batchId is always orderId minus 1 and the one SKU's subOrderId orderId plus 1; callers
        // rely on these offsets, e.g. closeOrder with batch 9100 for order 9101, or a refund on
        // sub order 9402 of order 9401.
        order.addProperty("batchId", orderId - 1);
        order.addProperty("aid", "A" + orderId);
        // Status 100 is the state every seeded order starts in, before OrderRoutes.pay is applied.
        order.addProperty("orderStatus", 100);
        order.addProperty("createDate", System.currentTimeMillis());
        order.addProperty("type", "cart");
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", 1);
        shop.addProperty("ucId", 1);
        shop.addProperty("shopName", "一号店");
        shop.addProperty("mobile", "13900000000");
        order.add("shop", shop);
        JsonObject sku = new JsonObject();
        sku.addProperty("subOrderId", orderId + 1);
        sku.addProperty("sku", 100101);
        sku.addProperty("spu", 1001);
        sku.addProperty("name", "商品" + orderId);
        sku.addProperty("image", "");
        sku.addProperty("skuDesc", "默认");
        sku.addProperty("quantity", quantity);
        sku.addProperty("price", price);
        // Amounts are in fen: placed(.., 1250, 3, 800) gives paymentAmount 3750 and payAmount 3750
        // + 800 = 4550, which the detail shows as 37.50 and 45.50.
        sku.addProperty("paymentAmount", price * quantity);
        sku.addProperty("freightAmount", freight);
        JsonArray skus = new JsonArray();
        skus.add(sku);
        order.add("skus", skus);
        order.addProperty("productPayAmount", price * quantity);
        order.addProperty("freightAmount", freight);
        order.addProperty("payAmount", price * quantity + freight);
        JsonObject to = new JsonObject();
        to.addProperty("addrId", "1");
        to.addProperty("userName", "张三");
        to.addProperty("mobile", "13800000001");
        to.addProperty("addressText", "浙江省杭州市文三路 1 号");
        order.add("addressInfo", to);
        // Inserting at index 0 keeps the list newest first, so the order placed last is the first
        // row openFirst taps.
        TradeRoutes.orders(SapiAccountManager.sessionOf(account)).add(0, order);
        return order;
    }

    /**
     * Returns the fragment's live items list and only after it holds at least one item, so it is
     * meant for tabs expected to contain orders; an empty tab would leave await waiting.
     */
    static List<Object> tab(OrderCenterActivity center, Order order) {
        center.switchToOrder(order);
        OrderListFragment list = (OrderListFragment) center.tabAdapter.findFragmentByTag(order.getTag());
        // pageListView is checked for null because the fragment's list view may not exist yet
        // right after the switch.
        await(() -> list.pageListView != null && !list.pageListView.items.isEmpty());
        return list.pageListView.items;
    }

    @Test
    public void tabsShowOnlyTheirOrdersAndCancellingMovesAnUnpaidOneToClosed() {
        signIn("order-tabs");
        // 9101 stays unpaid with payAmount 2 × 1000 + 500 = 2500, while 9201 is paid and so
        // belongs to the awaiting-delivery tab.
        placed("order-tabs", 9101, 1000, 2, 500);
        OrderRoutes.pay(placed("order-tabs", 9201, 300, 1, 0));
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent()).setup().get();
        List<Object> unpaid = tab(center, Order.TO_BE_PAID);
        assertEquals(1, unpaid.size());
        assertEquals(9101, ((OrderListModel) unpaid.get(0)).getOrderId());
        List<Object> paid = tab(center, Order.TO_BE_DELIVERED);
        assertEquals(1, paid.size());
        assertEquals(9201, ((OrderListModel) paid.get(0)).getOrderId());

        // Cancelling the unpaid order closes it; the paid one is refused with the stand-in's message.
        String[] result = new String[2];
        // The ids follow placed's offsets: batch 9100 for order 9101 and batch 9200 for order
        // 9201. Each call is awaited before the next so every result slot is filled by its own
        // callback.
        new OrderRequest(center).closeOrder("1", "9100", "9101", callback(result, 0));
        await(() -> result[0] != null);
        new OrderRequest(center).closeOrder("1", "9200", "9201", callback(result, 1));
        await(() -> result[1] != null);
        assertEquals("ok", result[0]);
        assertEquals("订单状态已变更，不能取消", result[1]);
        // The closed tab must then hold the cancelled order alone; the refused paid order stays
        // out.
        List<Object> closed = tab(center, Order.CLOSE);
        assertEquals(1, closed.size());
        assertEquals(9101, ((OrderListModel) closed.get(0)).getOrderId());
    }

    /**
     * Writes "ok" on success or the error message on failure into slot i, so a caller awaits a
     * non-null slot to know that request finished.
     */
    static NetworkRequestCallBack callback(String[] into, int i) {
        return new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                into[i] = "ok";
            }

            @Override
            public void onError(int no, String msg) {
                into[i] = msg;
            }
        };
    }

    /** Taps the first order of the list, as a buyer would, and starts the detail it routes to. */
    public static OrderDetailActivity openFirst(OrderCenterActivity center, Order order) {
        // tab is called only to wait for the list to load; its returned items are not used here.
        tab(center, order);
        ListView list = ((OrderListFragment) center.tabAdapter.findFragmentByTag(order.getTag())).pageListView.getListView();
        // Position getHeaderViewsCount skips any header rows to reach the first order; a null
        // convertView makes the adapter build a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // the row names the order's seller
        assertEquals("华东机电设备有限公司", ((TextView) row.findViewById(com.baidu.swan.map.R.id.name)).getText().toString());
        // Tapping the goods area is what routes to the detail; the recorded intent is checked for
        // its target and then started by hand.
        row.findViewById(R.id.goods_view).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheOrdersAmountsAndItsComplaintPage() {
        signIn("order-detail");
        JsonObject order = placed("order-detail", 9301, 1250, 3, 800);
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent()).setup().get();
        OrderDetailActivity detail = openFirst(center, Order.ALL);
        // The amounts fill in only after the detail loads, so non-empty text is awaited before
        // comparing.
        await(() -> detail.goodsInfoView.allMoneyView.getText().length() > 0);
        assertEquals("45.50", detail.goodsInfoView.allMoneyView.getText().toString());
        assertEquals("37.50", detail.goodsInfoView.goodsValueView.getText().toString());
        // a day left to pay: the countdown runs without an alarm
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A null latest toast means no toast of any kind was raised during those two seconds.
        assertNull(ShadowToast.getTextOfLatestToast());

        // once paid, the complaint entry asks first, then opens the order's complaint page
        OrderRoutes.pay(order);
        detail.findViewById(R.id.tou_shu).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TradeDialog);
        RefundFlowTest.tapText(detail, "确认");
        // NoticeFlowTest.params reads the started intent's extras into a map; the URL carries this
        // order's id on the gateway's base URL.
        Map<String, Object> h5 = NoticeFlowTest.params(shadowOf(detail).getNextStartedActivity());
        assertEquals(gateway.baseUrl() + "/m/complain?orderId=9301", h5.get("INTENT_URL"));
    }

    @Test
    public void theDetailsCountdownStartedAgainKeepsTheClocksPace() {
        signIn("order-countdown");
        placed("order-countdown", 9321, 100, 1, 0);
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent()).setup().get();
        OrderDetailActivity detail = openFirst(center, Order.ALL);
        // Waiting for a positive remainingMillis makes sure the countdown from the loaded order is
        // already running, so the step below checks a restart rather than a first start.
        await(() -> detail.headView.remainingMillis > 0);
        // a refresh starts it again with an hour left: a minute later 59 minutes are shown
        detail.headView.startCountdown("后，系统将关闭交易", 60 * 60 * 1000);
        // 61 seconds of main-looper time takes the clock past the first minute of the hour, and
        // the text is expected to read 59 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("59分后，系统将关闭交易", detail.headView.descView.getText().toString());
    }

    @Test
    public void logisticsListsThePackagesEntriesOfAShippedOrder() {
        signIn("order-logistics");
        JsonObject order = placed("order-logistics", 9701, 500, 1, 0);
        OrderRoutes.pay(order);
        // Shipping records the carrier and the tracking number that the logistics query must
        // return.
        OrderRoutes.ship(order, "顺丰速运", "SF9701");
        LogisticInfoModel[] info = new LogisticInfoModel[1];
        // onError does nothing, so a failed query leaves info[0] null and await keeps waiting.
        new LogisticsRequest(RuntimeEnvironment.getApplication()).queryLogistics(9701, new NetworkRequestCallBack<LogisticInfoModel>() {
            @Override
            public void onSuccess(LogisticInfoModel model) {
                info[0] = model;
            }

            @Override
            public void onError(int no, String msg) {
            }
        });
        await(() -> info[0] != null);
        LogisticInfoModel.ExpressPackagesBean parcel = info[0].getExpressPackages().get(0);
        assertEquals("SF9701", parcel.getTrackingNumber());
        // The package's data is JSON text of tracking entries; two are expected for the shipped
        // order.
        assertEquals(2, GsonHelper.fromJson(parcel.getData(), LogisticsDetailInfoModel[].class).length);
    }
}
