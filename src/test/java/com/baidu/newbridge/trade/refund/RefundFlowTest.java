/*
 * Tests refund requests and screens against the gateway test base and provides helpers other flow
 * tests call: answer turns a callback request into a returned value, and tapText clicks a view
 * found by its text. The first two tests call RefundRequest directly to apply, refuse an amount
 * above the order, cancel, and record a courier after the seller agrees. The later tests go from
 * the order detail's refund entry into RefundActivity, choose the goods, fill the edit form and
 * check both the state text and the refund record kept in OrderRoutes.REFUNDS. Seller actions
 * (agree, refuse) are applied to those records directly, and orders come from
 * OrderCenterTest.placed and are paid with OrderRoutes.pay.
 */
package com.baidu.newbridge.trade.refund;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.notice.NoticeFlowTest;
import com.baidu.newbridge.trade.order.constants.Order;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.trade.refund.ui.RefundActivity;
import com.baidu.newbridge.trade.refund.ui.RefundSelectFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import com.baidu.aipurchase.buyer.host.routes.OrderRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.trade.order.OrderCenterTest;
import com.baidu.newbridge.trade.refund.model.RefundAddModel;
import com.baidu.newbridge.trade.refund.model.RefundDetailModel;
import com.baidu.newbridge.trade.refund.request.RefundRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public class RefundFlowTest extends GatewayTestBase {

    @Before
    public void freshTokens() {
        // Only the token singleton is reset here; the tests that open screens initialise the SDKs
        // themselves.
        CsrfTokenManger.instance = null;
    }

    /** Sends one request and waits for its answer: the model, or the error message. */
    public static Object answer(Consumer<NetworkRequestCallBack> send) {
        // A one-slot array holds the result because the anonymous callback can only write through
        // an effectively final reference.
        Object[] result = new Object[1];
        send.accept(new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null success becomes "ok" so that await, which waits for a non-null slot,
                // still ends; models and error messages both come back as Object, so callers cast
                // or compare against a string.
                result[0] = o == null ? "ok" : o;
            }

            @Override
            public void onError(int no, String msg) {
                result[0] = msg;
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    static RefundRequest request() {
        return new RefundRequest(RuntimeEnvironment.getApplication());
    }

    /** Applies as the edit form does: its return-and-refund step passes refundOnly false (refundType 2). */
    static long apply(long orderId, long subOrderId, long fen, boolean refundOnly) {
        Object added = answer(cb -> request().addRefund(orderId, 1, subOrderId, "0", fen, "", "0", "1",
                "不想要了", Collections.emptyList(), refundOnly, cb));
        // An error message is not a RefundAddModel, so any refused apply, such as one on an unpaid
        // order, yields -1.
        if (!(added instanceof RefundAddModel)) {
            return -1;
        }
        // The refund's aid is cut from the returned url by dropping everything up to "aid="; that
        // aid fetches the detail whose refundId is returned.
        String aid = ((RefundAddModel) added).getUrl().replaceAll(".*aid=", "");
        RefundDetailModel detail = (RefundDetailModel) answer(cb -> request().getRefundDetail(aid, cb));
        return detail.getRefundOrderDetail().getRefundId();
    }

    @Test
    public void refundAboveTheItemIsRefusedAndAValidOneCanBeCancelled() {
        signIn("refund-apply");
        JsonObject order = OrderCenterTest.placed("refund-apply", 9401, 1000, 2, 500);
        long sub = 9402;
        // Unpaid: no refund yet.
        assertEquals(-1, apply(9401, sub, 100, false));
        OrderRoutes.pay(order);
        // The order totals 1000 × 2 + 500 = 2500 fen, so 2501 is one fen over and is refused with
        // the 25.00 limit.
        Object refused = answer(cb -> request().addRefund(9401, 1, sub, "0", 2501, "", "0", "1", "多退",
                Collections.emptyList(), false, cb));
        assertEquals("退款金额不能超过25.00元", refused);

        // Exactly the 2500 fen total is accepted.
        long refundId = apply(9401, sub, 2500, false);
        // This detail is fetched by the order's aid A9401; it reports status 100 after the apply
        // and 400 after the cancel.
        RefundDetailModel detail = (RefundDetailModel) answer(cb -> request().getRefundDetail("A9401", cb));
        assertEquals(100, detail.getRefundOrderDetail().getRefundStatus());
        assertEquals("ok", answer(cb -> request().cancelRefund(9401, refundId, cb)));
        detail = (RefundDetailModel) answer(cb -> request().getRefundDetail("A9401", cb));
        assertEquals(400, detail.getRefundOrderDetail().getRefundStatus());
    }

    @Test
    public void courierOfAnAgreedReturnIsRecorded() {
        signIn("refund-courier");
        JsonObject order = OrderCenterTest.placed("refund-courier", 9501, 800, 1, 0);
        OrderRoutes.pay(order);
        // 800 fen is the whole order, as it has no freight.
        long refundId = apply(9501, 9502, 800, false);
        // Before the seller agrees the courier is refused.
        assertEquals("商家同意退货后才能填写物流", answer(cb -> request().commitGoods(9501, refundId, "顺丰", "SF100", cb)));
        // agree acts on the record stored under the refund's id, and the courier check below reads
        // that same record.
        OrderRoutes.agree(OrderRoutes.REFUNDS.get(refundId));
        assertEquals("ok", answer(cb -> request().commitGoods(9501, refundId, "顺丰", "SF100", cb)));
        JsonObject express = OrderRoutes.REFUNDS.get(refundId).getAsJsonObject("expressInfo");
        assertEquals("SF100", express.get("trackingNumber").getAsString());
        // After the courier is recorded the refund's status is expected to be 212.
        assertEquals(212, OrderRoutes.REFUNDS.get(refundId).get("refundStatus").getAsInt());
    }

    /** Taps the first shown view with the text, in the dialog on top or else the screen. */
    public static void tapText(android.app.Activity activity, String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is searched only while it is showing, since the latest dialog may already be
        // dismissed.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // a view showing just that text, before those that contain it; the touch reaches the nearest clickable view
        View view = found.stream().filter(v -> text.equals(((TextView) v).getText().toString())).findFirst()
                .orElse(found.get(0));
        // Climbing stops at the first clickable ancestor, or at the root when none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void aRefundAppliedOnItsScreensShowsItsStatus() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        signIn("refund-screens");
        // Price 25600 fen with 1040 fen freight, paid so a refund can be applied.
        OrderRoutes.pay(OrderCenterTest.placed("refund-screens", 9801, 25600, 1, 1040));
        RefundActivity refund = choose(refundScreens());
        // the seller has a contact, so chat is offered where the goods are chosen
        View chat = ((RefundSelectFragment) refund.tabAdapter6.findFragmentByTag("select")).chatIcon;
        assertEquals(View.VISIBLE, chat.getVisibility());
        // Confirm moves from the goods choice to the edit form that submit fills in.
        refund.findViewById(R.id.confirm).performClick();
        submit(refund, "不想要了");
        assertEquals("退款申请等待卖家确认", ((TextView) refund.findViewById(R.id.refund_state)).getText().toString());
        // the seller's two days to answer count down without an alarm
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("退款申请已提交成功", ShadowToast.getTextOfLatestToast());
        // The record is found by its order id among all refunds, so the test does not need the
        // refund's id.
        JsonObject applied = OrderRoutes.REFUNDS.values().stream()
                .filter(r -> r.get("orderId").getAsLong() == 9801).findFirst().get();
        assertEquals("买多了不需要", applied.get("refundDesc").getAsString());
        // 256.00 and its freight 10.40 to the fen
        assertEquals(26640, applied.get("amount").getAsLong());
    }

    /** The refund screens' start from the detail of the signed-in user's newest order, as the buyer taps it. */
    static Intent refundScreens() {
        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent()).setup().get();
        OrderDetailActivity detail = OrderCenterTest.openFirst(center, Order.ALL);
        // A filled order number shows the detail has loaded, so the refund entry is there to tap.
        await(() -> detail.findViewById(R.id.order_num) != null && ((TextView) detail.findViewById(R.id.order_num)).length() > 0);
        tapText(detail, "退货/退款");
        // The intent is returned unstarted so callers can build RefundActivity from it more than
        // once, as the edit and return tests do.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The refund screens with the order's goods chosen. */
    static RefundActivity choose(Intent intent) {
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        // The goods checkbox exists only after the screen loads the order, so it is awaited before
        // the click.
        await(() -> refund.findViewById(R.id.check_layout) != null);
        refund.findViewById(R.id.check_layout).performClick();
        return refund;
    }

    /** Fills in the reason and description of the edit form and submits it; waits for the state shown. */
    static void submit(RefundActivity refund, String reason) {
        // The reason row must be shown, not just present, before it is clicked.
        await(() -> refund.findViewById(R.id.reason_select) != null && refund.findViewById(R.id.reason_select).isShown());
        refund.findViewById(R.id.reason_select).performClick();
        // Idling the main looper lets the reason picker appear, so tapText finds the reason in the
        // dialog on top.
        shadowOf(Looper.getMainLooper()).idle();
        tapText(refund, reason);
        ((TextView) refund.findViewById(com.baidu.crm.customui.R.id.edit)).setText("买多了不需要");
        refund.findViewById(R.id.commit).performClick();
        // A non-empty state text shows the submit has finished and its result screen is showing.
        await(() -> refund.findViewById(R.id.refund_state) != null
                && ((TextView) refund.findViewById(R.id.refund_state)).length() > 0);
    }

    @Test
    public void anEditedRefundWithFreightIsAccepted() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        signIn("refund-edit");
        // Goods 1000 fen plus 500 fen freight, which the unchanged edit must reproduce.
        OrderRoutes.pay(OrderCenterTest.placed("refund-edit", 9901, 1000, 1, 500));
        Intent intent = refundScreens();
        RefundActivity refund = choose(intent);
        refund.findViewById(R.id.confirm).performClick();
        submit(refund, "不想要了");
        // This entry reopens the edit form filled with the applied values.
        tapText(refund, "修改退款");
        // the form shows the goods' part and the freight again; unchanged, they make the refund's amount
        shadowOf(Looper.getMainLooper()).idle();
        refund.findViewById(R.id.commit).performClick();
        await(() -> "修改申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject edited = OrderRoutes.REFUNDS.values().stream()
                .filter(r -> r.get("orderId").getAsLong() == 9901).findFirst().get();
        // 1000 fen of goods and 500 fen of freight make the 1500 fen amount.
        assertEquals(1500, edited.get("amount").getAsLong());
        // refused, it is applied again on the screens opened from the order
        OrderRoutes.refuse(edited, "不同意");
        // A new activity built from the same intent loads the refused state.
        RefundActivity again = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        await(() -> again.findViewById(R.id.refund_state) != null
                && "卖家拒绝退款申请".equals(((TextView) again.findViewById(R.id.refund_state)).getText().toString()));
        tapText(again, "重新申请");
        submit(again, "拍错/多拍");
        await(() -> "退款申请等待卖家确认".equals(((TextView) again.findViewById(R.id.refund_state)).getText().toString()));
        assertEquals("修改申请成功", ShadowToast.getTextOfLatestToast());
        // The reason is read on the record fetched before the refusal, so reapplying updated that
        // same record.
        assertEquals(2, edited.get("refundReason").getAsInt());
    }

    @Test
    public void anAgreedReturnAsksForTheCourierWithTheSellersAddress() {
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
        signIn("refund-return");
        JsonObject order = OrderCenterTest.placed("refund-return", 9911, 1000, 1, 0);
        OrderRoutes.pay(order);
        // The intent is taken while the order is only paid; the goods are chosen after shipping.
        Intent intent = refundScreens();
        // shipped, the order offers returning the goods
        OrderRoutes.ship(order, "顺丰速运", "SF9911");
        RefundActivity refund = choose(intent);
        refund.findViewById(R.id.tui_huo).performClick();
        submit(refund, "质量问题");
        JsonObject applied = OrderRoutes.REFUNDS.values().stream()
                .filter(r -> r.get("orderId").getAsLong() == 9911).findFirst().get();
        // The seller's agreement is applied to the record found by its order id.
        OrderRoutes.agree(applied);
        // the screens opened again show the agreed return
        RefundActivity again = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        await(() -> again.findViewById(R.id.refund_state) != null
                && "退款申请已达成，等待买家退货".equals(((TextView) again.findViewById(R.id.refund_state)).getText().toString()));
        // The return-proof entry starts a screen whose extras carry the seller's return address.
        tapText(again, "提交退货凭证");
        Map<String, Object> params = NoticeFlowTest.params(shadowOf(again).getNextStartedActivity());
        assertEquals("浙江省杭州市余杭区良渚街道工业园8号 华东机电售后部", params.get("INTENT_ADDRESS"));
    }
}
