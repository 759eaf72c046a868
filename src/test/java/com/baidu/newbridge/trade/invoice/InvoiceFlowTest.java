/*
 * Exercises invoicing for the signed-in buyer against the gateway test base. The first test adds
 * an invoice header through InvoiceRequest and lists it back. It then submits an apply for an
 * order seeded with OrderCenterTest.placed, which is refused until OrderRoutes.pay marks the order
 * paid and is then written onto that same order object. The second test pays, applies and has the
 * invoice issued, then walks from OrderCenterActivity to the order detail and on to
 * InvoiceDetailActivity, where the download must bring up one PDF page. Requests are sent and
 * awaited through RefundFlowTest.answer.
 */
package com.baidu.newbridge.trade.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.aipurchase.buyer.host.routes.OrderRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;
import com.baidu.newbridge.trade.invoice.request.InvoiceRequest;
import com.baidu.newbridge.trade.order.OrderCenterTest;
import com.baidu.newbridge.trade.refund.RefundFlowTest;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.order.ui.OrderDetailActivity;
import com.baidu.newbridge.trade.order.constants.Order;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InvoiceFlowTest extends GatewayTestBase {

    /**
     * Runs before each test: nulling CsrfTokenManger.instance drops any token singleton left by an
     * earlier test's account, and the SDKs are initialised on the Robolectric application for the
     * screens the second test opens.
     */
    @Before
    public void freshTokens() {
        CsrfTokenManger.instance = null;
        SdkUtils.initAllSdks((NewBridgeApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void headerAddedIsListedAndAnApplyForAPaidOrderIsRecorded() {
        // The account name must match the one later passed to OrderCenterTest.placed, so the
        // seeded order lands in this user's list.
        signIn("invoice-apply");
        InvoiceRequest request = new InvoiceRequest(RuntimeEnvironment.getApplication());
        // answer turns a success with a null model into "ok", so this asserts the header was added
        // without reading any body back.
        assertEquals("ok", RefundFlowTest.answer(cb -> request.addInvoice(2, 1, "杭州某某有限公司", "91330100MA00000001",
                "", "", "", "", 1, cb)));
        // Listing is the only read-back of the header; exactly one entry shows the add was stored
        // once for this account.
        InvoiceItemModel list = (InvoiceItemModel) RefundFlowTest.answer(cb -> request.searchInvoices(2, 1, 10, cb));
        assertEquals(1, list.getInvoiceInfos().size());
        InvoiceItemModel.InvoiceDetailModel header = list.getInvoiceInfos().get(0);
        assertEquals("杭州某某有限公司", header.getName());

        // Seeded unpaid with price 1000 fen, quantity 1 and no freight, so its payAmount is 1000.
        JsonObject order = OrderCenterTest.placed("invoice-apply", 9601, 1000, 1, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", "2");
        params.put("customerName", header.getName());
        // orderIds is JSON array text, so one apply can name several orders.
        params.put("orderIds", "[9601]");
        // Unpaid orders get no invoice; once paid the apply is recorded on the order.
        assertEquals("订单未付款或已关闭，不能开票", RefundFlowTest.answer(cb -> request.submitInvoice(params, cb)));
        OrderRoutes.pay(order);
        assertEquals("ok", RefundFlowTest.answer(cb -> request.submitInvoice(params, cb)));
        // placed returns the very object it put in the account's list, so the recorded invoice can
        // be read here without fetching the order.
        assertTrue(order.has("invoice"));
        assertEquals("杭州某某有限公司", order.getAsJsonObject("invoice").get("customerName").getAsString());
    }

    @Test
    public void theIssuedInvoiceOfAnOrderIsDownloadedAndPreviewed() {
        signIn("invoice-pdf");
        JsonObject order = OrderCenterTest.placed("invoice-pdf", 9611, 2300, 1, 0);
        OrderRoutes.pay(order);
        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", "2");
        params.put("customerName", "杭州某某有限公司");
        params.put("orderIds", "[9611]");
        InvoiceRequest request = new InvoiceRequest(RuntimeEnvironment.getApplication());
        assertEquals("ok", RefundFlowTest.answer(cb -> request.submitInvoice(params, cb)));
        // After issuing, the file name the detail screen shows is expected to be the order's aid
        // A9611 plus .pdf.
        OrderRoutes.issueInvoice(gateway, order);

        OrderCenterActivity center = Robolectric.buildActivity(OrderCenterActivity.class, new Intent()).setup().get();
        // Order.ALL finds the paid order whatever its status tab; openFirst taps the newest order,
        // which is this one since placed inserts at the front.
        OrderDetailActivity detail = OrderCenterTest.openFirst(center, Order.ALL);
        ArrayList<View> found = new ArrayList<>();
        // The invoice entry appears only after the detail's data arrives, so the search is
        // repeated until a match exists; found keeps earlier matches, but only emptiness is
        // tested.
        await(() -> {
            detail.getWindow().getDecorView().findViewsWithText(found, "查看开票", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Robolectric only records the intent started by the click, so the invoice screen is built
        // from it by hand.
        InvoiceDetailActivity invoice = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("已开票", invoice.invoiceStatus.getText().toString());
        assertEquals("A9611.pdf", invoice.fileName.getText().toString());

        shadowOf(invoice.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        invoice.fileDownloadButton.performClick();
        // The pager turns visible once the download is handled; one page and no failure toast show
        // the issued file was fetched and shown.
        await(() -> invoice.pdfViewPager.getVisibility() == View.VISIBLE);
        assertEquals(1, invoice.pdfViewPager.getAdapter().getCount());
        assertFalse(ShadowToast.showedToast("下载失败"));
    }
}
