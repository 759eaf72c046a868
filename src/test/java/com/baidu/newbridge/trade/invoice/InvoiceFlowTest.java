package com.baidu.newbridge.trade.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.aipurchase.buyer.host.routes.OrderRoutes;
import com.baidu.newbridge.GatewayTestBase;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;
import com.baidu.newbridge.trade.invoice.request.InvoiceRequest;
import com.baidu.newbridge.trade.order.OrderCenterTest;
import com.baidu.newbridge.trade.refund.RefundFlowTest;
import com.baidu.newbridge.utils.token.CsrfTokenManger;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class InvoiceFlowTest extends GatewayTestBase {

    @Before
    public void freshTokens() {
        CsrfTokenManger.instance = null;
    }

    @Test
    public void headerAddedIsListedAndAnApplyForAPaidOrderIsRecorded() {
        signIn("invoice-apply");
        InvoiceRequest request = new InvoiceRequest(RuntimeEnvironment.getApplication());
        assertEquals("ok", RefundFlowTest.answer(cb -> request.addInvoice(2, 1, "杭州某某有限公司", "91330100MA00000001",
                "", "", "", "", 1, cb)));
        InvoiceItemModel list = (InvoiceItemModel) RefundFlowTest.answer(cb -> request.searchInvoices(2, 1, 10, cb));
        assertEquals(1, list.getInvoiceInfos().size());
        InvoiceItemModel.InvoiceDetailModel header = list.getInvoiceInfos().get(0);
        assertEquals("杭州某某有限公司", header.getName());

        JsonObject order = OrderCenterTest.placed("invoice-apply", 9601, 1000, 1, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", "2");
        params.put("customerName", header.getName());
        params.put("orderIds", "[9601]");
        // Unpaid orders get no invoice; once paid the apply is recorded on the order.
        assertEquals("订单未付款或已关闭，不能开票", RefundFlowTest.answer(cb -> request.submitInvoice(params, cb)));
        OrderRoutes.pay(order);
        assertEquals("ok", RefundFlowTest.answer(cb -> request.submitInvoice(params, cb)));
        assertTrue(order.has("invoice"));
        assertEquals("杭州某某有限公司", order.getAsJsonObject("invoice").get("customerName").getAsString());
    }
}
