// Gateway stand-in paths of the order centre: the orders TradeRoutes.ORDERS holds per session, listed by
// status tab, counted per tab, shown in detail, and moved through their states by the buyer's actions
// (cancel, delete, confirm receipt, remind delivery), with logistics packages, the complaint query and
// refunds (apply, follow, cancel, edit, return courier). All reach the server through the proxy.
//
// States (Order): 100 unpaid, 200 paid (to be delivered), 500 shipped, 600 received, 700 cancelled.
// Kept on each order JSON besides TradeRoutes' fields: cancelDate, payDate, consignDate, confirmDate,
// deleted, reminded, packages [{deliverMode, expressName, trackingNumber, data [{time, context}]}],
// and on each sku: refundId, refundStatus. Tests and the device runner set paid/shipped with pay()/ship().
// REFUNDS per refund id: {refundId, orderId, subOrderId, aid, refundType (1 refund only, 2 return goods),
// amount (fen), reason, desc, images, refundStatus (100 applied, 200 return agreed, 212 goods sent,
// 400 cancelled, 600 refunded), applyTime, expressInfo {the seller's return address, courier}}.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.baidu.aipurchase.buyer.host.routes.TradeRoutes.body;
import static com.baidu.aipurchase.buyer.host.routes.TradeRoutes.str;
import static com.baidu.aipurchase.buyer.host.routes.TradeRoutes.yuan;

public class OrderRoutes {
    public static final Map<Long, JsonObject> REFUNDS = new ConcurrentHashMap<>();
    public static final long DAY = 24 * 3600_000L;
    /** Invoice headers per session (InvoiceDetailModel JSON: id, invoiceType, enterpriceType, name, ...). */
    public static final Map<String, List<JsonObject>> HEADERS = new ConcurrentHashMap<>();
    /** Orders whose invoice the seller issued, by the name of its PDF ("<aid>.pdf"). */
    public static final Map<String, JsonObject> ISSUED = new ConcurrentHashMap<>();

    public static void install(GatewayStandIn g) {
        g.on("/c/orderlist", call -> {
            JsonObject body = body(call);
            int page = Math.max(1, intOf(body, "pageNum", 1));
            int size = Math.max(1, intOf(body, "pageSize", 10));
            String tag = str(body, "status");
            JsonArray all = new JsonArray();
            for (JsonObject order : visible(GatewayStandIn.user(call))) {
                if (inTab(order, tag)) {
                    all.add(listItem(g, order));
                }
            }
            JsonArray page1 = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                page1.add(all.get(i));
            }
            return page1;
        });
        g.on("/c/orders/group", call -> {
            List<JsonObject> orders = visible(GatewayStandIn.user(call));
            JsonArray groups = new JsonArray();
            for (String tag : new String[]{"1", "2", "3", "4", "8"}) {
                int count = 0;
                for (JsonObject order : orders) {
                    count += inTab(order, tag) ? 1 : 0;
                }
                JsonObject group = new JsonObject();
                group.addProperty("statusGroup", Integer.parseInt(tag));
                group.addProperty("count", count);
                groups.add(group);
            }
            return groups;
        });
        g.on("/c/orderdetail", call -> {
            String session = GatewayStandIn.user(call);
            String aid = str(body(call), "aid");
            for (JsonObject order : visible(session)) {
                if (aid != null && aid.equals(str(order, "aid"))) {
                    return detail(g, session, order);
                }
            }
            throw new GatewayError(1, "订单不存在");
        });
        g.on("/c/orders/cancel", call -> {
            JsonObject order = order(call, g);
            if (status(order) != 100) {
                throw new GatewayError(1, "订单状态已变更，不能取消");
            }
            order.addProperty("orderStatus", 700);
            order.addProperty("cancelDate", System.currentTimeMillis());
            return null;
        });
        g.on("/c/orders/delete", call -> {
            JsonObject order = order(call, g);
            if (status(order) != 600 && status(order) != 700) {
                throw new GatewayError(1, "只有已完成或已关闭的订单可以删除");
            }
            order.addProperty("deleted", true);
            return null;
        });
        g.on("/c/orders/receive", call -> {
            JsonObject order = order(call, g);
            if (status(order) != 500) {
                throw new GatewayError(1, "订单未发货，不能确认收货");
            }
            order.addProperty("orderStatus", 600);
            order.addProperty("confirmDate", System.currentTimeMillis());
            return null;
        });
        g.on("/c/orders/notify", call -> {
            JsonObject order = order(call, g);
            if (status(order) != 200) {
                throw new GatewayError(4000, "订单当前状态无需提醒发货");
            }
            if (order.has("reminded")) {
                throw new GatewayError(4001, "今天已提醒过商家发货");
            }
            order.addProperty("reminded", System.currentTimeMillis());
            return null;
        });
        g.on("/c/orders/logistics", call -> {
            JsonObject order = order(call, null);
            JsonObject result = new JsonObject();
            JsonObject express = new JsonObject();
            express.addProperty("address", str(order.getAsJsonObject("addressInfo"), "addressText"));
            result.add("expressInfo", express);
            JsonArray packages = new JsonArray();
            for (JsonElement e : TradeRoutes.array(order, "packages")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                // The app reads the tracking steps as a JSON string.
                p.addProperty("data", p.get("data").toString());
                packages.add(p);
            }
            result.add("expressPackages", packages);
            return result;
        });
        // TouShuModel: the complaint page per order id; an unpaid order has none, only a reason.
        g.on("/otbz/q", call -> {
            String orderId = call.param("orderId");
            JsonObject order = find(GatewayStandIn.user(call), orderId);
            JsonObject result = new JsonObject();
            if (order != null) {
                JsonObject entry = new JsonObject();
                boolean paid = status(order) >= 200 && status(order) <= 600;
                entry.addProperty("detailurl", paid ? g.baseUrl() + "/m/complain?orderId=" + orderId : "");
                entry.addProperty("desc", paid ? "投诉商家" : "订单未付款，暂不能投诉");
                result.add(orderId, entry);
            }
            return result;
        });
        installRefunds(g);
        installInvoices(g);
    }

    /** Marks an unpaid order paid, as the cashier's notice would. */
    public static void pay(JsonObject order) {
        order.addProperty("orderStatus", 200);
        order.addProperty("payDate", System.currentTimeMillis());
    }

    /** The seller issues the invoice applied for: its PDF is served at the URL the order detail gives. */
    public static void issueInvoice(GatewayStandIn g, JsonObject order) {
        String name = str(order, "aid") + ".pdf";
        order.getAsJsonObject("invoice").addProperty("invoiceUrl", g.baseUrl() + "/c/orders/invoice/pdf/" + name);
        ISSUED.put(name, order);
    }

    /** A one-page PDF naming the invoice's buyer, order and amount. */
    static byte[] pdf(JsonObject order) {
        String text = "Invoice " + str(order, "orderId") + " " + yuan(order.get("payAmount").getAsLong());
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                null, "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        String stream = "BT /F1 18 Tf 72 760 Td (" + text + ") Tj ET";
        objects[3] = "<</Length " + stream.length() + ">>stream\n" + stream + "\nendstream";
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The seller ships a paid order in one package with two tracking entries. */
    public static void ship(JsonObject order, String expressName, String trackingNumber) {
        long now = System.currentTimeMillis();
        JsonArray steps = new JsonArray();
        steps.add(step(now, "快件已发出，运单号 " + trackingNumber));
        steps.add(step(now - 3600_000L, "商家已打包"));
        JsonObject p = new JsonObject();
        p.addProperty("deliverMode", 3);
        p.addProperty("expressName", expressName);
        p.addProperty("trackingNumber", trackingNumber);
        p.add("data", steps);
        JsonArray packages = TradeRoutes.array(order, "packages");
        packages.add(p);
        order.add("packages", packages);
        order.addProperty("orderStatus", 500);
        order.addProperty("consignDate", now);
    }

    static JsonObject step(long time, String context) {
        JsonObject s = new JsonObject();
        s.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time)));
        s.addProperty("context", context);
        return s;
    }

    public static List<JsonObject> visible(String session) {
        List<JsonObject> list = new java.util.ArrayList<>();
        List<JsonObject> orders = TradeRoutes.orders(session);
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (!order.has("deleted")) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    public static JsonObject find(String session, String orderId) {
        for (JsonObject order : visible(session)) {
            if (str(order, "orderId").equals(orderId) || str(order, "aid").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** The order a call names by orderId (state changes carry a CSRF token when g is given). */
    static JsonObject order(Call call, GatewayStandIn g) throws GatewayError {
        String session = GatewayStandIn.user(call);
        if (g != null) {
            g.checkCsrf(call);
        }
        JsonObject order = find(session, str(body(call), "orderId"));
        if (order == null) {
            throw new GatewayError(1, "订单不存在");
        }
        return order;
    }

    public static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    /** Tab tags as Order names them; "8" (after-sales) holds orders with a refund. */
    static boolean inTab(JsonObject order, String tag) {
        int s = status(order);
        switch (tag == null ? "0" : tag) {
            case "1": return s == 100;
            case "2": return s == 200;
            case "3": return s == 500;
            case "4": return s == 600 || s == 800;
            case "5": return s == 700 || s == 900;
            case "8": return refundOf(order) != null;
            default: return true;
        }
    }

    public static JsonObject refundOf(JsonObject order) {
        for (JsonElement e : TradeRoutes.array(order, "skus")) {
            JsonElement id = e.getAsJsonObject().get("refundId");
            if (id != null && REFUNDS.containsKey(id.getAsLong())) {
                return REFUNDS.get(id.getAsLong());
            }
        }
        return null;
    }

    static String statusText(int s) {
        switch (s) {
            case 100: return "待付款";
            case 200: return "待发货";
            case 500: return "待收货";
            case 600: return "已完成";
            default: return "已关闭";
        }
    }

    /** OrderListModel: amounts of the order in yuan strings or fen, skus as OrderSkusModel. */
    static JsonObject listItem(GatewayStandIn g, JsonObject order) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"orderId", "batchId", "aid", "orderStatus", "createDate", "productPayAmount", "freightAmount"}) {
            item.add(f, order.get(f));
        }
        item.addProperty("orderStatusText", statusText(status(order)));
        item.addProperty("payAmount", yuan(order.get("payAmount").getAsLong()));
        item.add("shop", order.get("shop"));
        item.add("sellerInfo", seller(g, order));
        item.add("skus", skus(order));
        JsonObject refund = refundOf(order);
        if (refund != null) {
            item.addProperty("refundId", refund.get("refundId").getAsLong());
            item.addProperty("refundStatus", refund.get("refundStatus").getAsInt());
            item.addProperty("refundStatusText", refundText(refund.get("refundStatus").getAsInt()));
        }
        return item;
    }

    static JsonArray skus(JsonObject order) {
        JsonArray skus = new JsonArray();
        for (JsonElement e : TradeRoutes.array(order, "skus")) {
            JsonObject sku = e.getAsJsonObject().deepCopy();
            sku.addProperty("salePrice", yuan(sku.get("price").getAsLong()));
            sku.addProperty("price", yuan(sku.get("price").getAsLong()));
            JsonElement refundId = sku.get("refundId");
            if (refundId != null && REFUNDS.containsKey(refundId.getAsLong())) {
                sku.addProperty("refundStatus", REFUNDS.get(refundId.getAsLong()).get("refundStatus").getAsInt());
            }
            sku.addProperty("subPayAmount", sku.get("paymentAmount").getAsLong() + sku.get("freightAmount").getAsLong());
            skus.add(sku);
        }
        return skus;
    }

    /** OrderDetailDataModel: orderDetail (amounts in yuan, payAmountRaw in fen) and sellerInfo. */
    static JsonObject detail(GatewayStandIn g, String session, JsonObject order) {
        JsonObject d = listItem(g, order);
        d.addProperty("productPayAmount", yuan(order.get("productPayAmount").getAsLong()));
        d.addProperty("freightAmount", yuan(order.get("freightAmount").getAsLong()));
        d.addProperty("payAmountRaw", order.get("payAmount").getAsLong());
        // an unpaid order closes a day after it is placed; a shipped one is confirmed ten days after shipping
        d.addProperty("autoClosedDate", order.get("createDate").getAsLong() + DAY);
        if (order.has("consignDate")) {
            d.addProperty("autoConfirmDate", order.get("consignDate").getAsLong() + 10 * DAY);
        }
        d.add("addressInfo", order.get("addressInfo"));
        for (String f : new String[]{"payDate", "cancelDate", "consignDate", "confirmDate"}) {
            if (order.has(f)) {
                d.add(f, order.get(f));
            }
        }
        d.addProperty("isReadAgreement", TradeRoutes.AGREED.getOrDefault(session, 0));
        if (order.has("invoice")) {
            // applied (1); the PDF's URL once the seller issued it
            JsonObject invoice = order.getAsJsonObject("invoice").deepCopy();
            invoice.addProperty("applyStatus", 1);
            invoice.addProperty("invoiceType", intOf(invoice, "invoiceType", 2));
            d.add("invoiceInfo", invoice);
        }
        // Refunds are open to a paid order that is not closed.
        d.addProperty("cantRefund", status(order) >= 200 && status(order) <= 600 ? 0 : 1);
        JsonObject seller = seller(g, order);
        seller.add("telNumber", seller.get("phoneNumber"));
        JsonObject result = new JsonObject();
        result.add("orderDetail", d);
        result.add("sellerInfo", seller);
        return result;
    }

    /** OrderSellerInfoModel of the order's seller as the cart gives it, with its chat contact. */
    static JsonObject seller(GatewayStandIn g, JsonObject order) {
        return TradeRoutes.sellerInfo(g, TradeRoutes.shop(g, str(order.getAsJsonObject("shop"), "shopId")));
    }

    static int intOf(JsonObject o, String name, int otherwise) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** Refund paths: apply for one SKU of a paid order, follow, edit, cancel and send the goods back. */
    static void installRefunds(GatewayStandIn g) {
        g.on("/c/refundaddV2", call -> {
            JsonObject order = order(call, g);
            JsonObject body = body(call);
            JsonObject sku = subOrder(order, str(body, "subOrderId"));
            if (status(order) < 200 || status(order) > 600) {
                throw new GatewayError(1, "订单未付款或已关闭，不能申请退款");
            }
            JsonElement open = sku.get("refundId");
            if (open != null && REFUNDS.containsKey(open.getAsLong()) && isOpen(REFUNDS.get(open.getAsLong()))) {
                throw new GatewayError(1, "该商品已有进行中的退款");
            }
            long id = TradeRoutes.IDS.incrementAndGet();
            JsonObject refund = new JsonObject();
            refund.addProperty("refundId", id);
            refund.addProperty("aid", "R" + id);
            refund.addProperty("orderId", order.get("orderId").getAsLong());
            refund.addProperty("subOrderId", sku.get("subOrderId").getAsLong());
            refund.addProperty("refundType", intOf(body, "refundType", 2));
            refund.addProperty("applyTime", System.currentTimeMillis());
            // the seller has two days to answer, else the refund is agreed
            refund.addProperty("autoAgreeApplyTime", System.currentTimeMillis() + 2 * DAY);
            fillRefund(refund, sku, body);
            refund.add("expressInfo", returnTo(g, order));
            REFUNDS.put(id, refund);
            sku.addProperty("refundId", id);
            sku.addProperty("refundAid", "R" + id);
            JsonObject result = new JsonObject();
            result.addProperty("url", g.baseUrl() + "/m/refund?aid=R" + id);
            return result;
        });
        g.on("/c/refunddetail", call -> {
            String session = GatewayStandIn.user(call);
            String aid = str(body(call), "aid");
            JsonObject refund = null;
            for (JsonObject r : REFUNDS.values()) {
                refund = r.get("aid").getAsString().equals(aid) ? r : refund;
            }
            JsonObject order = find(session, refund == null ? aid : refund.get("orderId").getAsString());
            if (order == null) {
                throw new GatewayError(1, "订单不存在");
            }
            JsonObject result = detail(g, session, order);
            // Asked by the order's aid: its SKU's refund, if any.
            refund = refund == null ? refundOf(order) : refund;
            if (refund != null) {
                result.add("refundOrderDetail", refundDetail(refund, order));
            }
            JsonObject reasons = new JsonObject();
            reasons.add("0", reasons("1", "不想要了", "2", "拍错/多拍", "3", "商家未按约定时间发货"));
            reasons.add("1", reasons("4", "质量问题", "5", "商品与描述不符", "6", "收到商品少件/破损"));
            result.add("refundReasonMap", reasons);
            return result;
        });
        g.on("/c/bizs/refund/detail", call -> {
            JsonObject[] r = refund(call, null);
            return refundDetail(r[0], r[1]);
        });
        g.on("/c/bizs/refund/update", call -> {
            JsonObject[] r = refund(call, g);
            int s = r[0].get("refundStatus").getAsInt();
            if (s != 100 && s != 201 && s != 301) {
                throw new GatewayError(1, "退款当前状态不能修改");
            }
            fillRefund(r[0], subOrder(r[1], r[0].get("subOrderId").getAsString()), body(call));
            return null;
        });
        g.on("/c/bizs/refund/cancel", call -> {
            JsonObject[] r = refund(call, g);
            if (!isOpen(r[0])) {
                throw new GatewayError(1, "退款已结束，不能撤销");
            }
            r[0].addProperty("refundStatus", 400);
            return null;
        });
        g.on("/c/bizs/refund/expressadd", call -> {
            JsonObject[] r = refund(call, g);
            JsonObject body = body(call);
            if (r[0].get("refundType").getAsInt() != 2 || r[0].get("refundStatus").getAsInt() != 200) {
                throw new GatewayError(1, "商家同意退货后才能填写物流");
            }
            if (str(body, "expressName") == null || str(body, "trackingNumber") == null) {
                throw new GatewayError(1, "请填写物流公司和运单号");
            }
            JsonObject express = r[0].getAsJsonObject("expressInfo");
            express.addProperty("expressName", str(body, "expressName"));
            express.addProperty("trackingNumber", str(body, "trackingNumber"));
            r[0].addProperty("refundStatus", 212);
            return null;
        });
    }

    /** Invoice headers of the buyer and invoice applications for paid orders. */
    static void installInvoices(GatewayStandIn g) {
        g.on("/c/users/invoice/search", call -> {
            JsonObject body = body(call);
            int type = intOf(body, "invoiceType", 0);
            int page = Math.max(1, intOf(body, "pageNum", 1));
            int size = Math.max(1, intOf(body, "pageCount", 10));
            List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonObject h : headers(GatewayStandIn.user(call))) {
                if (type == 0 || h.get("invoiceType").getAsInt() == type) {
                    all.add(h);
                }
            }
            JsonArray infos = new JsonArray();
            all.stream().skip((long) (page - 1) * size).limit(size).forEach(infos::add);
            JsonObject info = new JsonObject();
            info.addProperty("pageNum", page);
            info.addProperty("pageCount", size);
            info.addProperty("totalCount", all.size());
            info.addProperty("totalPage", (all.size() + size - 1) / size);
            JsonObject result = new JsonObject();
            result.add("pageInfo", info);
            result.add("invoiceInfos", infos);
            return result;
        });
        g.on("/c/users/invoice/add", call -> {
            List<JsonObject> list = headers(GatewayStandIn.user(call));
            g.checkCsrf(call);
            JsonObject h = new JsonObject();
            h.addProperty("id", TradeRoutes.IDS.incrementAndGet());
            fillHeader(list, h, body(call));
            list.add(0, h);
            return null;
        });
        g.on("/c/users/invoice/update", call -> {
            List<JsonObject> list = headers(GatewayStandIn.user(call));
            g.checkCsrf(call);
            fillHeader(list, header(list, str(body(call), "id")), body(call));
            return null;
        });
        g.on("/c/users/invoice/delete", call -> {
            List<JsonObject> list = headers(GatewayStandIn.user(call));
            g.checkCsrf(call);
            list.remove(header(list, str(body(call), "id")));
            return null;
        });
        g.on("/c/users/invoice/detail", call ->
                header(headers(GatewayStandIn.user(call)), str(body(call), "id")));
        g.on("/c/entnamesug", call -> {
            String q = String.valueOf(str(body(call), "company"));
            JsonArray found = new JsonArray();
            for (JsonElement e : g.store.getAsJsonArray("shops")) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (!q.isEmpty() && name.contains(q)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("companyName", name);
                    c.addProperty("unifiedCode", String.format("91330100MA%08d", TradeRoutes.num(e.getAsJsonObject().get("xzhid").getAsString())));
                    found.add(c);
                }
            }
            return found;
        });
        g.on("/c/orders/invoice/pdf/*", call -> {
            JsonObject order = ISSUED.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (order == null) {
                throw new GatewayError(404, "发票未开具");
            }
            return pdf(order);
        });
        g.on("/c/orders/invoice/apply", call -> {
            String session = GatewayStandIn.user(call);
            g.checkCsrf(call);
            JsonObject body = body(call);
            if (str(body, "customerName") == null || str(body, "customerName").isEmpty()) {
                throw new GatewayError(1, "请选择发票抬头");
            }
            String ids = String.valueOf(str(body, "orderIds")).replaceAll("[\\[\\]\" ]", "");
            for (String id : ids.split(",")) {
                JsonObject order = find(session, id);
                if (order == null || status(order) < 200 || status(order) > 600) {
                    throw new GatewayError(1, "订单未付款或已关闭，不能开票");
                }
                if (order.has("invoice")) {
                    throw new GatewayError(1, "该订单已申请过发票");
                }
            }
            for (String id : ids.split(",")) {
                JsonObject invoice = body.deepCopy();
                invoice.addProperty("applyTime", System.currentTimeMillis());
                find(session, id).add("invoice", invoice);
            }
            return null;
        });
    }

    static List<JsonObject> headers(String session) {
        return HEADERS.computeIfAbsent(session, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    static JsonObject header(List<JsonObject> list, String id) throws GatewayError {
        for (JsonObject h : list) {
            if (str(h, "id").equals(id)) {
                return h;
            }
        }
        throw new GatewayError(1, "发票抬头不存在");
    }

    /** A header's fields from an add or update; a default one makes the others non-default. */
    static void fillHeader(List<JsonObject> list, JsonObject h, JsonObject body) throws GatewayError {
        if (str(body, "name") == null || str(body, "name").trim().isEmpty()) {
            throw new GatewayError(1, "请填写发票抬头");
        }
        h.addProperty("invoiceType", intOf(body, "invoiceType", 1));
        h.addProperty("enterpriceType", intOf(body, "enterpriceType", 1));
        for (String f : new String[]{"name", "taxpayerNumber", "address", "phone", "bank", "bankAccount"}) {
            h.addProperty(f, str(body, f));
        }
        int isDefault = intOf(body, "isDefault", 0);
        if (isDefault == 1) {
            list.forEach(other -> other.addProperty("isDefault", 0));
        }
        h.addProperty("isDefault", isDefault);
    }

    /**
     * The seller agrees: a return (refundType 2, as the app's return-and-refund step sends it) then
     * waits for the goods (200), a plain refund (1) is paid (600).
     */
    public static void agree(JsonObject refund) {
        refund.addProperty("refundStatus", refund.get("refundType").getAsInt() == 2 ? 200 : 600);
        // the buyer has a week to send the goods back
        refund.addProperty("autoApplyFailTime", System.currentTimeMillis() + 7 * DAY);
    }

    /** The seller refuses with a reason: a return (201) or a refund (301); the buyer has a week to apply again. */
    public static void refuse(JsonObject refund, String reason) {
        refund.addProperty("refundStatus", refund.get("refundType").getAsInt() == 2 ? 201 : 301);
        refund.addProperty("rejectReason", reason);
        refund.addProperty("autoApplyFailTime", System.currentTimeMillis() + 7 * DAY);
    }

    static boolean isOpen(JsonObject refund) {
        int s = refund.get("refundStatus").getAsInt();
        return s == 100 || s == 200 || s == 212 || s == 300 || s == 201 || s == 301;
    }

    /** Amount, reason, description and images of an apply or edit; at most the SKU's paid amount. */
    static void fillRefund(JsonObject refund, JsonObject sku, JsonObject body) throws GatewayError {
        long amount;
        try {
            amount = Long.parseLong(str(body, "refundAmount"));
        } catch (Exception e) {
            throw new GatewayError(1, "请填写退款金额");
        }
        long most = sku.get("paymentAmount").getAsLong() + sku.get("freightAmount").getAsLong();
        if (amount <= 0 || amount > most) {
            throw new GatewayError(1, "退款金额不能超过" + yuan(most) + "元");
        }
        refund.addProperty("amount", amount);
        refund.addProperty("refundAmount", yuan(amount));
        // the goods' part, which the edit form shows beside the freight and adds it to again
        long freight = fen(str(body, "freightRefundAmount"));
        refund.addProperty("refundPayAmount", yuan(amount - Math.min(freight, amount)));
        refund.addProperty("refundFreightAmount", yuan(Math.min(freight, amount)));
        refund.addProperty("refundReason", intOf(body, "refundReason", 0));
        refund.addProperty("signed", intOf(body, "signed", 0));
        refund.addProperty("refundDesc", str(body, "refundDesc"));
        String images = str(body, "refundImage");
        refund.add("refundImage", images != null && images.startsWith("[")
                ? com.google.gson.JsonParser.parseString(images) : new JsonArray());
        refund.addProperty("refundStatus", 100);
    }

    /** RefundExpressInfo of the order's seller: its return address (the seed's, as JSON {city, info}). */
    static JsonObject returnTo(GatewayStandIn g, JsonObject order) {
        JsonObject shop = TradeRoutes.shop(g, str(order.getAsJsonObject("shop"), "shopId"));
        JsonObject express = new JsonObject();
        express.addProperty("refundName", str(shop, "name"));
        express.addProperty("refundPhone", str(shop, "phone"));
        express.addProperty("refundAddress", shop.get("returnAddress").toString());
        return express;
    }

    /** Yuan text as fen ("5.00" -> 500); 0 when it is none. */
    static long fen(String yuan) {
        try {
            return Math.round(100 * Double.parseDouble(yuan));
        } catch (Exception e) {
            return 0;
        }
    }

    /** RefundOrderDetailModel of a refund with its SKU. */
    static JsonObject refundDetail(JsonObject refund, JsonObject order) throws GatewayError {
        JsonObject d = refund.deepCopy();
        JsonObject sku = subOrder(order, refund.get("subOrderId").getAsString());
        d.addProperty("shopId", order.getAsJsonObject("shop").get("shopId").getAsInt());
        d.addProperty("productName", str(sku, "name"));
        JsonObject info = new JsonObject();
        info.addProperty("actualPrice", sku.get("price").getAsLong());
        info.addProperty("productID", sku.get("spu").getAsLong());
        info.addProperty("skuID", sku.get("sku").getAsLong());
        info.addProperty("productImage", str(sku, "image"));
        info.addProperty("productName", str(sku, "name"));
        info.addProperty("skuDesc", str(sku, "skuDesc"));
        info.addProperty("refundNum", sku.get("quantity").getAsInt());
        JsonArray infos = new JsonArray();
        infos.add(info);
        d.add("skuInfos", infos);
        return d;
    }

    /** The refund a call names by refundId, with its order: {refund, order}. */
    static JsonObject[] refund(Call call, GatewayStandIn g) throws GatewayError {
        String session = GatewayStandIn.user(call);
        if (g != null) {
            g.checkCsrf(call);
        }
        JsonObject refund = REFUNDS.get((long) intOf(body(call), "refundId", -1));
        JsonObject order = refund == null ? null : find(session, refund.get("orderId").getAsString());
        if (order == null) {
            throw new GatewayError(1, "退款不存在");
        }
        return new JsonObject[]{refund, order};
    }

    static JsonObject subOrder(JsonObject order, String subOrderId) throws GatewayError {
        for (JsonElement e : TradeRoutes.array(order, "skus")) {
            if (str(e.getAsJsonObject(), "subOrderId").equals(subOrderId)) {
                return e.getAsJsonObject();
            }
        }
        throw new GatewayError(1, "商品不存在");
    }

    static JsonObject reasons(String... pairs) {
        JsonObject map = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            map.addProperty(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String refundText(int s) {
        switch (s) {
            case 100: return "退款申请中";
            case 200: return "商家同意退货";
            case 212: return "买家已退货";
            case 600: return "退款成功";
            default: return "退款关闭";
        }
    }
}
