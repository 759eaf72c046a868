// Gateway stand-in paths of the cart, order confirmation, payment parameters and shipping addresses:
// each user's cart and addresses, the order preview with freight to the chosen address, and the
// unpaid orders (one per seller) that submitting creates. The trade calls reach the server as
// /onlinetrade/proxy with "path" naming the call and "params" its JSON body; the proxy hands each
// call to the handler registered under that path. The detail area's paths serve what the goods
// detail shares with the cart: adding to the cart (/c/cartadd), checking SKUs out into an aid
// (/c/orderconfirmv2, cart or buy-now), the regions (/c/address/region) with minimum batches and
// freight rules (detail.json); the cart lines are DetailRoutes' CartItems.
//
// Ids: the app holds shop, goods and SKU ids as numbers; num() maps the seed's ids to them
// ("shop1" -> 1, "g1001" -> 1001, "s1001a" -> 100101), and the lookups take either form.
//
// Kept per session (the bduss header):
//   CARTS:     [DetailRoutes.CartItem {goods:"g1001", sku:"s1001a", spuId, skuId, num, addTime}]
//   ADDRESSES: [AddressListModel JSON: addr_id, name, mobile, mobile_countrycode, zip_code,
//               is_default (0/1), tag, addr_info {country/province/city/district/town _id/_name,
//               detail_addr}] (province and city of detail.json's regions); the passport
//               address manager stand-in lists and saves these too (PassportSDK.addressBook).
//   ORDERS:    [{orderId (long), batchId (long), aid, orderStatus (100 = unpaid, as Order.TO_BE_PAID),
//               createDate (ms), type ("cart"/"detail"), message,
//               shop {shopId, ucId, xzhid, shopName, mobile, logo},
//               skus [{subOrderId, sku, spu, skuCode, goodsId, name, image, skuDesc, unitCode,
//                      currencyUnit 0, quantity, price (fen), paymentAmount (fen), freightAmount (fen)}],
//               productPayAmount, freightAmount, payAmount (fen, longs),
//               addressInfo {addrId, userName, mobile, addressText}}]             (newest first)
//   AGREED:    session -> 1 once the online-trade agreement was accepted.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.baidu.aipurchase.buyer.host.routes.DetailRoutes.CartItem;
import com.baidu.sapi2.PassportSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TradeRoutes {
    public static final String PROXY = "/onlinetrade/proxy";
    /** Where each city of the regions lies (latitude, longitude), for addresses added at a location. */
    public static final JsonObject CITY_LOCATIONS = GatewayStandIn.seed("trade").getAsJsonObject("cityLocations");
    public static final Map<String, List<CartItem>> CARTS = DetailRoutes.CARTS;
    public static final Map<String, List<JsonObject>> ADDRESSES = new ConcurrentHashMap<>();
    public static final Map<String, List<JsonObject>> ORDERS = new ConcurrentHashMap<>();
    public static final Map<String, Integer> AGREED = new ConcurrentHashMap<>();
    public static final AtomicLong IDS = new AtomicLong(880000);
    /** The stand-in cashier's signing key (the payment parameters are signed as a server would). */
    public static final String SIGN_KEY = "trade-stand-in";

    public static void install(GatewayStandIn g) {
        // Several areas' calls share the proxy; any area may register it, the first one stays.
        g.routes.putIfAbsent(PROXY, call -> {
            String path = String.valueOf(call.param("path"));
            GatewayStandIn.Handler handler = PROXY.equals(path) ? null : g.routes.get(path);
            if (handler == null) {
                throw new GatewayError(404, "no such path: " + path);
            }
            if (call.json == null && call.params.containsKey("params")) {
                call.json = body(call);
            }
            return handler.handle(call);
        });
        PassportSDK.addressBook = new PassportSDK.AddressBook() {
            @Override
            public List<Map<String, String>> list(String bduss) {
                List<Map<String, String>> list = new ArrayList<>();
                List<JsonObject> addresses = addresses(bduss);
                synchronized (addresses) {
                    addresses.forEach(a -> list.add(passportAddress(a)));
                }
                return list;
            }

            @Override
            public Map<String, String> add(String bduss, Map<String, String> entered, double latitude, double longitude) {
                String[] city = nearestCity(latitude, longitude);
                JsonObject data = new JsonObject();
                data.addProperty("name", entered.get("name"));
                data.addProperty("mobile", entered.get("mobile"));
                data.addProperty("province_id", city[0]);
                data.addProperty("city_id", city[1]);
                data.addProperty("detail_addr", entered.get("addrInfo"));
                try {
                    return passportAddress(addAddress(bduss, data));
                } catch (GatewayError e) {
                    throw new IllegalArgumentException(e.getMessage());
                }
            }
        };
        g.on("/otm/cartList", call -> cartList(g, GatewayStandIn.user(call)));
        g.on("/c/cartnummod", call -> {
            List<CartItem> cart = cart(GatewayStandIn.user(call));
            g.checkCsrf(call);
            JsonObject one = body(call).getAsJsonObject("skuone");
            JsonObject[] found = sku(g, str(one, "skuId"));
            CartItem line = line(cart, found[1]);
            if (line == null) {
                throw new GatewayError(101, "商品信息查询不到");
            }
            // Below the minimum batch is kept: the cart shows it as not yet orderable.
            line.num = checkStock(found, one.get("buyNum").getAsInt());
            return null;
        });
        g.on("/c/cartdel", call -> {
            List<CartItem> cart = cart(GatewayStandIn.user(call));
            g.checkCsrf(call);
            int removed = 0;
            for (JsonElement e : array(body(call), "skuList")) {
                JsonObject[] found = find(g, str(e.getAsJsonObject(), "skuId"));
                removed += found != null && cart.remove(line(cart, found[1])) ? 1 : 0;
            }
            if (removed == 0) {
                throw new GatewayError(101, "商品信息查询不到");
            }
            return null;
        });
        g.on("/c/confirmajax", call -> {
            String session = GatewayStandIn.user(call);
            g.checkCsrf(call);
            JsonObject body = body(call);
            // The aid of the checked-out SKUs; the page sends them along with the address.
            if (str(body, "aid") == null || !DetailRoutes.PURCHASES.containsKey(str(body, "aid"))) {
                throw new GatewayError(1, "订单信息已失效，请重新下单");
            }
            return preview(g, session, array(body, "skuList"), str(body, "addrId"));
        });
        g.on("/c/orderbuyv2", call -> submit(g, call));
        g.on("/c/setIsReadAgreement", call -> {
            String session = GatewayStandIn.user(call);
            g.checkCsrf(call);
            JsonObject body = body(call);
            AGREED.put(session, body.has("isRead") && body.get("isRead").getAsBoolean() ? 1 : 0);
            return null;
        });
        g.on("/c/getOrderPayParams", call -> {
            String session = GatewayStandIn.user(call);
            g.checkCsrf(call);
            JsonObject body = body(call);
            String orderId = str(body, "orderId");
            String batchId = str(body, "batchId");
            List<JsonObject> toPay = new ArrayList<>();
            for (JsonObject order : orders(session)) {
                boolean match = orderId != null && !orderId.isEmpty()
                        ? orderId.equals(order.get("orderId").getAsString())
                        : batchId != null && batchId.equals(order.get("batchId").getAsString());
                if (match) {
                    if (order.get("orderStatus").getAsInt() != 100) {
                        throw new GatewayError(1, "订单状态已变更，请刷新后重试");
                    }
                    toPay.add(order);
                }
            }
            if (toPay.isEmpty()) {
                throw new GatewayError(1, "订单不存在");
            }
            return payResult(g, toPay);
        });
        g.on("/c/addrlist", call -> {
            List<JsonObject> list = addresses(GatewayStandIn.user(call));
            g.checkCsrf(call);
            List<JsonObject> sorted = new ArrayList<>();
            synchronized (list) {
                for (JsonObject a : list) {
                    sorted.add(a.get("is_default").getAsInt() == 1 ? 0 : sorted.size(), a);
                }
            }
            return sorted;
        });
        g.on("/c/addradd", call -> {
            String session = GatewayStandIn.user(call);
            g.checkCsrf(call);
            return idOf(addAddress(session, body(call)));
        });
        g.on("/c/addredit", call -> {
            List<JsonObject> list = addresses(GatewayStandIn.user(call));
            g.checkCsrf(call);
            JsonObject body = body(call);
            JsonObject address = address(list, str(body, "addrId"));
            JsonObject info = body.has("info") ? JsonParser.parseString(str(body, "info")).getAsJsonObject() : new JsonObject();
            synchronized (list) {
                fill(address, info, false);
                if (address.get("is_default").getAsInt() == 1) {
                    makeDefault(list, address);
                }
            }
            return idOf(address);
        });
        g.on("/c/addrdel", call -> {
            List<JsonObject> list = addresses(GatewayStandIn.user(call));
            g.checkCsrf(call);
            JsonObject address = address(list, str(body(call), "addrId"));
            synchronized (list) {
                list.remove(address);
            }
            return null;
        });
    }

    // ---- cart ----

    public static List<CartItem> cart(String session) {
        return CARTS.computeIfAbsent(session, k -> new CopyOnWriteArrayList<>());
    }

    public static CartItem line(List<CartItem> cart, JsonObject sku) {
        for (CartItem line : cart) {
            if (line.sku.equals(sku.get("id").getAsString())) {
                return line;
            }
        }
        return null;
    }

    /** The cart grouped by seller: goods on sale in "list", goods taken off sale in "forbidList". */
    public static JsonObject cartList(GatewayStandIn g, String session) {
        Map<String, JsonObject> live = new LinkedHashMap<>();
        Map<String, JsonObject> off = new LinkedHashMap<>();
        int count = 0;
        for (CartItem line : cart(session)) {
            JsonObject[] found = find(g, line.sku);
            if (found == null) {
                continue;
            }
            boolean online = found[0].get("online").getAsBoolean();
            count += online ? 1 : 0;
            JsonObject group = (online ? live : off).computeIfAbsent(found[0].get("shop").getAsString(), id -> {
                JsonObject o = new JsonObject();
                o.add("sellerInfo", sellerInfo(g, shop(g, id)));
                o.add("productInfos", new JsonArray());
                return o;
            });
            JsonObject product = null;
            for (JsonElement p : group.getAsJsonArray("productInfos")) {
                if (p.getAsJsonObject().get("spuId").getAsLong() == num(found[0].get("id").getAsString())) {
                    product = p.getAsJsonObject();
                }
            }
            if (product == null) {
                product = productInfo(g, found[0]);
                group.getAsJsonArray("productInfos").add(product);
            }
            product.getAsJsonArray("skuCartList").add(skuCart(g, found, line.num, !online));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.add("list", values(live));
        result.add("forbidList", values(off));
        return result;
    }

    /** ProductInfosBean: one price tier from the goods' minimum batch on, and its detail link. */
    public static JsonObject productInfo(GatewayStandIn g, JsonObject goods) {
        String id = goods.get("id").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("spuId", num(id));
        p.addProperty("name", goods.get("title").getAsString());
        p.addProperty("posterNormal", g.baseUrl() + "/img/" + id + ".png");
        p.addProperty("shopId", num(goods.get("shop").getAsString()));
        p.addProperty("quotationMode", 0);
        p.addProperty("scene", 0);
        long low = Long.MAX_VALUE;
        for (JsonElement s : goods.getAsJsonArray("skus")) {
            low = Math.min(low, s.getAsJsonObject().get("price").getAsLong());
        }
        p.addProperty("price", low);
        JsonObject tier = new JsonObject();
        tier.addProperty("minValue", DetailRoutes.minQuantity(goods));
        tier.addProperty("salePrice", low);
        tier.addProperty("price", yuan(low));
        tier.addProperty("unitCode", goods.get("unit").getAsString());
        JsonArray tiers = new JsonArray();
        tiers.add(tier);
        p.add("priceList", tiers);
        JsonObject url = new JsonObject();
        url.addProperty("h5PageUrl", DetailRoutes.goodsUrl(g.baseUrl(), id));
        p.add("productUrl", url);
        p.add("skuCartList", new JsonArray());
        return p;
    }

    public static JsonObject skuCart(GatewayStandIn g, JsonObject[] found, int buyNum, boolean forbid) {
        JsonObject sku = found[1];
        long price = sku.get("price").getAsLong();
        JsonObject s = new JsonObject();
        s.addProperty("skuId", num(sku.get("id").getAsString()));
        s.addProperty("spuId", num(found[0].get("id").getAsString()));
        s.addProperty("shopId", num(found[0].get("shop").getAsString()));
        s.addProperty("buyNum", buyNum);
        s.addProperty("price", price);
        s.addProperty("salePrice", price);
        s.addProperty("priceY", yuan(price));
        s.addProperty("salePriceY", yuan(price));
        s.addProperty("restStock", sku.get("stock").getAsInt());
        s.addProperty("currencyUnit", 0);
        s.addProperty("image", g.baseUrl() + "/img/" + found[0].get("id").getAsString() + ".png");
        s.addProperty("status", 0);
        s.addProperty("isForbid", forbid);
        JsonArray specs = new JsonArray();
        specs.add(spec(sku));
        s.add("specifications", specs);
        return s;
    }

    public static JsonObject spec(JsonObject sku) {
        JsonObject spec = new JsonObject();
        spec.addProperty("key", "spec");
        spec.addProperty("name", "规格");
        spec.addProperty("optionId", num(sku.get("id").getAsString()));
        spec.addProperty("optionValue", sku.get("spec").getAsString());
        return spec;
    }

    /** The quantity if the SKU is on sale and in stock for it, else the code the app maps to a message. */
    public static int checkStock(JsonObject[] found, int buyNum) throws GatewayError {
        if (!found[0].get("online").getAsBoolean()) {
            throw new GatewayError(102, "商品已下架");
        }
        if (buyNum < 1) {
            throw new GatewayError(104, "不满足商品起批量");
        }
        if (buyNum > found[1].get("stock").getAsInt()) {
            throw new GatewayError(105, "商品库存信息变更，订单提交失败，您可刷新页面获取最新商品信息");
        }
        return buyNum;
    }

    // ---- confirmation and orders ----

    /** The order preview: the address used, one group per seller, amounts with freight to that address. */
    public static JsonObject preview(GatewayStandIn g, String session, JsonArray skus, String addrId) throws GatewayError {
        JsonObject address = chosenAddress(session, addrId);
        String province = address == null ? null : str(address.getAsJsonObject("addr_info"), "province_id");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        // Freight is charged per goods (all its units within the order) on the goods' first line.
        Map<JsonObject, JsonObject> firstLines = new LinkedHashMap<>();
        Map<JsonObject, Integer> units = new LinkedHashMap<>();
        long product = 0;
        int buyNum = 0;
        for (JsonElement e : skus) {
            JsonObject[] found = sku(g, str(e.getAsJsonObject(), "skuId"));
            int n = e.getAsJsonObject().get("buyNum").getAsInt();
            JsonObject group = groups.computeIfAbsent(found[0].get("shop").getAsString(), id -> {
                JsonObject o = new JsonObject();
                o.add("sellerInfo", sellerInfo(g, shop(g, id)));
                o.add("productInfos", new JsonArray());
                return o;
            });
            long price = found[1].get("price").getAsLong();
            boolean offline = !found[0].get("online").getAsBoolean();
            boolean shortOfStock = n > found[1].get("stock").getAsInt();
            boolean undelivered = !delivers(province);
            JsonObject p = new JsonObject();
            p.addProperty("skuId", num(found[1].get("id").getAsString()));
            p.addProperty("spuId", num(found[0].get("id").getAsString()));
            p.addProperty("shopId", num(found[0].get("shop").getAsString()));
            p.addProperty("ucId", num(found[0].get("shop").getAsString()));
            p.addProperty("name", found[0].get("title").getAsString());
            p.addProperty("image", g.baseUrl() + "/img/" + found[0].get("id").getAsString() + ".png");
            p.addProperty("unitCode", found[0].get("unit").getAsString());
            p.addProperty("currencyUnit", 0);
            p.addProperty("buyNum", n);
            p.addProperty("price", yuan(price));
            p.addProperty("priceY", yuan(price));
            p.addProperty("salePrice", yuan(price));
            p.addProperty("salePriceY", yuan(price));
            p.addProperty("restStock", found[1].get("stock").getAsInt());
            p.addProperty("productPayAmount", yuan(price * n));
            p.addProperty("freightAmount", yuan(0));
            p.addProperty("scene", 0);
            p.addProperty("isForbid", offline || shortOfStock || undelivered);
            p.addProperty("forbidReason", shortOfStock ? 1 : undelivered ? 2 : 0);
            JsonArray specs = new JsonArray();
            specs.add(spec(found[1]));
            p.add("specifications", specs);
            group.getAsJsonArray("productInfos").add(p);
            if (!offline && !shortOfStock && !undelivered) {
                product += price * n;
                buyNum += n;
                firstLines.putIfAbsent(found[0], p);
                units.merge(found[0], n, Integer::sum);
            }
        }
        long freight = 0;
        for (Map.Entry<JsonObject, JsonObject> first : firstLines.entrySet()) {
            long fen = freight(g, first.getKey(), province, units.get(first.getKey()));
            first.getValue().addProperty("freightAmount", yuan(fen));
            freight += fen;
        }
        JsonObject result = new JsonObject();
        JsonArray addressInfos = new JsonArray();
        if (address != null) {
            addressInfos.add(address);
        }
        result.add("addressInfos", addressInfos);
        result.add("orderList", values(groups));
        result.addProperty("buyNum", buyNum);
        result.addProperty("canAdjustPrice", 0);
        result.addProperty("productPayAmount", yuan(product));
        result.addProperty("freightAmount", yuan(freight));
        result.addProperty("payAmount", yuan(product + freight));
        result.addProperty("isReadAgreement", AGREED.getOrDefault(session, 0));
        return result;
    }

    /**
     * The goods' freight for that many units to a province (the shop's own without one), by
     * detail.json's rules as the goods detail computes it: more to another province, a share more
     * for each further unit.
     */
    public static long freight(GatewayStandIn g, JsonObject goods, String provinceId, int units) {
        JsonObject rules = DetailRoutes.DATA.getAsJsonObject("freight");
        JsonObject from = DetailRoutes.province(null, shop(g, goods.get("shop").getAsString()).get("province").getAsString());
        JsonObject to = provinceId == null ? from : DetailRoutes.province(provinceId, null);
        long base = goods.get("freight").getAsLong();
        return base * (to == from ? 100 : rules.get("otherProvincePercent").getAsLong()) / 100
                + (units - 1) * base * rules.get("extraUnitPercent").getAsLong() / 100;
    }

    /** Whether goods are delivered to the province (any, before an address is chosen). */
    public static boolean delivers(String provinceId) {
        return provinceId == null || !DetailRoutes.DATA.getAsJsonObject("freight").getAsJsonArray("noDelivery")
                .contains(new JsonPrimitive(provinceId));
    }

    /** Submitting: one unpaid order per seller, the bought SKUs leave the cart, then the payment parameters. */
    public static Object submit(GatewayStandIn g, Call call) throws GatewayError {
        String session = GatewayStandIn.user(call);
        g.checkCsrf(call);
        JsonObject body = body(call);
        if (AGREED.getOrDefault(session, 0) != 1
                && (!body.has("isReadAgreement") || body.get("isReadAgreement").getAsInt() != 1)) {
            throw new GatewayError(1, "请阅读并同意用户服务协议");
        }
        String addrId = body.has("addressInfo") ? str(JsonParser.parseString(str(body, "addressInfo")).getAsJsonObject(), "addrId") : null;
        JsonObject address = addrId == null ? null : find(addresses(session), addrId);
        if (address == null) {
            throw new GatewayError(1, "请选择收货地址");
        }
        String province = str(address.getAsJsonObject("addr_info"), "province_id");
        JsonArray confirmList = array(body, "confirmlist");
        if (confirmList.size() == 0) {
            throw new GatewayError(101, "商品信息查询不到");
        }
        String type = body.has("type") ? str(body, "type") : "cart";
        long batchId = IDS.incrementAndGet();
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement e : confirmList) {
            JsonObject part = e.getAsJsonObject();
            JsonObject order = new JsonObject();
            long orderId = IDS.incrementAndGet();
            order.addProperty("orderId", orderId);
            order.addProperty("batchId", batchId);
            order.addProperty("aid", "A" + orderId);
            order.addProperty("orderStatus", 100);
            order.addProperty("createDate", System.currentTimeMillis());
            order.addProperty("type", type);
            order.addProperty("message", part.has("message") ? str(part, "message") : "");
            JsonArray skus = new JsonArray();
            long product = 0;
            long freight = 0;
            JsonObject shop = null;
            Map<JsonObject, JsonObject> firstLines = new LinkedHashMap<>();
            Map<JsonObject, Integer> units = new LinkedHashMap<>();
            for (JsonElement s : array(part, "skuList")) {
                JsonObject[] found = sku(g, str(s.getAsJsonObject(), "skuId"));
                int n = checkStock(found, s.getAsJsonObject().get("buyNum").getAsInt());
                if (!delivers(province)) {
                    throw new GatewayError(1, "当前收货地址暂不支持购买此商品");
                }
                shop = shop(g, found[0].get("shop").getAsString());
                long price = found[1].get("price").getAsLong();
                JsonObject sku = new JsonObject();
                sku.addProperty("subOrderId", IDS.incrementAndGet());
                sku.addProperty("sku", num(found[1].get("id").getAsString()));
                sku.addProperty("spu", num(found[0].get("id").getAsString()));
                sku.addProperty("skuCode", found[1].get("id").getAsString());
                sku.addProperty("goodsId", found[0].get("id").getAsString());
                sku.addProperty("name", found[0].get("title").getAsString());
                sku.addProperty("image", g.baseUrl() + "/img/" + found[0].get("id").getAsString() + ".png");
                sku.addProperty("skuDesc", found[1].get("spec").getAsString());
                sku.addProperty("unitCode", found[0].get("unit").getAsString());
                sku.addProperty("currencyUnit", 0);
                sku.addProperty("quantity", n);
                sku.addProperty("price", price);
                sku.addProperty("paymentAmount", price * n);
                sku.addProperty("freightAmount", 0);
                skus.add(sku);
                product += price * n;
                firstLines.putIfAbsent(found[0], sku);
                units.merge(found[0], n, Integer::sum);
            }
            for (Map.Entry<JsonObject, JsonObject> first : firstLines.entrySet()) {
                long fen = freight(g, first.getKey(), province, units.get(first.getKey()));
                first.getValue().addProperty("freightAmount", fen);
                freight += fen;
            }
            if (shop == null) {
                throw new GatewayError(101, "商品信息查询不到");
            }
            JsonObject shopInfo = new JsonObject();
            shopInfo.addProperty("shopId", num(shop.get("xzhid").getAsString()));
            shopInfo.addProperty("ucId", num(shop.get("xzhid").getAsString()));
            shopInfo.addProperty("xzhid", shop.get("xzhid").getAsString());
            shopInfo.addProperty("shopName", shop.get("name").getAsString());
            shopInfo.addProperty("mobile", shop.get("phone").getAsString());
            shopInfo.addProperty("logo", "");
            order.add("shop", shopInfo);
            order.add("skus", skus);
            order.addProperty("productPayAmount", product);
            order.addProperty("freightAmount", freight);
            order.addProperty("payAmount", product + freight);
            JsonObject info = address.getAsJsonObject("addr_info");
            JsonObject to = new JsonObject();
            to.addProperty("addrId", str(address, "addr_id"));
            to.addProperty("userName", str(address, "name"));
            to.addProperty("mobile", str(address, "mobile"));
            to.addProperty("addressText", str(info, "province_name") + str(info, "city_name")
                    + str(info, "district_name") + str(info, "town_name") + str(info, "detail_addr"));
            order.add("addressInfo", to);
            created.add(order);
        }
        List<JsonObject> orders = orders(session);
        synchronized (orders) {
            for (JsonObject order : created) {
                orders.add(0, order);
            }
        }
        if ("cart".equals(type)) {
            List<CartItem> cart = cart(session);
            for (JsonObject order : created) {
                for (JsonElement s : order.getAsJsonArray("skus")) {
                    cart.remove(line(cart, find(g, s.getAsJsonObject().get("skuCode").getAsString())[1]));
                }
            }
        }
        AGREED.put(session, 1);
        return payResult(g, created);
    }

    public static List<JsonObject> orders(String session) {
        return ORDERS.computeIfAbsent(session, k -> new ArrayList<>());
    }

    /** SubmitOrderModel: the orders' ids and total with the signed cashier parameters (PayInfoModel). */
    public static JsonObject payResult(GatewayStandIn g, List<JsonObject> toPay) {
        JsonObject first = toPay.get(0);
        long total = 0;
        for (JsonObject order : toPay) {
            total += order.get("payAmount").getAsLong();
        }
        // One order pays by its id, several of a batch by the batch.
        String tpOrderId = toPay.size() == 1 ? first.get("orderId").getAsString() : first.get("batchId").getAsString();
        JsonObject pay = new JsonObject();
        pay.addProperty("appKey", "MMTRADE");
        pay.addProperty("dealId", "4711");
        pay.addProperty("tpOrderId", tpOrderId);
        pay.addProperty("totalAmount", total);
        pay.addProperty("dealTitle", first.getAsJsonObject("shop").get("shopName").getAsString()
                + (toPay.size() > 1 ? "等" + toPay.size() + "笔订单" : "订单"));
        pay.addProperty("signFieldsRange", 1);
        // The rsaSign here is a Base64 HMAC-SHA256 of these fields under the fixed SIGN_KEY, and
        // appKey and dealId are fixed values. Baidu's cashier instead expects an RSA signature
        // made with the merchant's private key, and the merchant's own appKey and dealId.
        pay.addProperty("rsaSign", sign("appKey=MMTRADE&dealId=4711&totalAmount=" + total + "&tpOrderId=" + tpOrderId));
        JsonObject result = new JsonObject();
        result.addProperty("aid", first.get("aid").getAsString());
        result.addProperty("batchId", first.get("batchId").getAsLong());
        result.addProperty("orderId", first.get("orderId").getAsLong());
        result.addProperty("orderAddType", first.get("type").getAsString());
        result.addProperty("payAmount", yuan(total));
        result.addProperty("payUrl", g.baseUrl() + "/m/pay?tpOrderId=" + tpOrderId);
        result.add("payInfo", pay);
        return result;
    }

    /** The signature of the fields signFieldsRange 1 names, as the cashier checks it. */
    public static String sign(String fields) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(fields.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- addresses and regions ----

    public static List<JsonObject> addresses(String session) {
        return ADDRESSES.computeIfAbsent(session, k -> new ArrayList<>());
    }

    /** A new address from AddressAddData fields; the first one a user adds becomes the default. */
    public static JsonObject addAddress(String session, JsonObject data) throws GatewayError {
        List<JsonObject> list = addresses(session);
        JsonObject address = new JsonObject();
        address.addProperty("addr_id", "AD" + IDS.incrementAndGet());
        address.addProperty("tag", "");
        address.addProperty("zip_code", "");
        address.addProperty("is_default", 0);
        fill(address, data, true);
        synchronized (list) {
            list.add(address);
            if (address.get("is_default").getAsInt() == 1 || list.size() == 1) {
                makeDefault(list, address);
            }
        }
        return address;
    }

    /** An address as the passport address manager answers it. */
    public static Map<String, String> passportAddress(JsonObject a) {
        JsonObject info = a.getAsJsonObject("addr_info");
        Map<String, String> map = new LinkedHashMap<>();
        map.put("addrId", str(a, "addr_id"));
        map.put("name", str(a, "name"));
        map.put("mobile", str(a, "mobile"));
        map.put("addrRegion", str(info, "province_name") + str(info, "city_name") + str(info, "district_name"));
        map.put("addrInfo", str(info, "detail_addr"));
        return map;
    }

    public static JsonObject find(List<JsonObject> list, String addrId) {
        synchronized (list) {
            for (JsonObject a : list) {
                if (str(a, "addr_id").equals(addrId)) {
                    return a;
                }
            }
        }
        return null;
    }

    public static JsonObject address(List<JsonObject> list, String addrId) throws GatewayError {
        JsonObject a = find(list, addrId);
        if (a == null) {
            throw new GatewayError(1, "地址不存在");
        }
        return a;
    }

    /** The address asked for, else the default one, else the first; null without addresses. */
    public static JsonObject chosenAddress(String session, String addrId) {
        List<JsonObject> list = addresses(session);
        JsonObject a = addrId == null || addrId.isEmpty() ? null : find(list, addrId);
        synchronized (list) {
            for (JsonObject other : list) {
                if (a == null && other.get("is_default").getAsInt() == 1) {
                    a = other;
                }
            }
            return a != null || list.isEmpty() ? a : list.get(0);
        }
    }

    public static void makeDefault(List<JsonObject> list, JsonObject address) {
        for (JsonObject a : list) {
            a.addProperty("is_default", a == address ? 1 : 0);
        }
    }

    /**
     * Copies the AddressAddData fields given onto the address; a new one needs them all. The region
     * ids must be a province and one of its cities of detail.json's regions, which give their names.
     */
    public static void fill(JsonObject address, JsonObject data, boolean isNew) throws GatewayError {
        if (isNew || data.has("name")) {
            if (str(data, "name") == null || str(data, "name").trim().isEmpty()) {
                throw new GatewayError(1, "请输入收货人姓名");
            }
            address.addProperty("name", str(data, "name"));
        }
        if (isNew || data.has("mobile")) {
            if (str(data, "mobile") == null || !str(data, "mobile").matches("1\\d{10}")) {
                throw new GatewayError(1, "手机号格式不对，请重新输入");
            }
            address.addProperty("mobile", str(data, "mobile"));
            address.addProperty("mobile_countrycode", data.has("mobile_countrycode") ? str(data, "mobile_countrycode") : "0086");
        }
        if (isNew || data.has("province_id")) {
            JsonObject province = null;
            JsonObject city = null;
            for (JsonElement p : DetailRoutes.DATA.getAsJsonArray("regions")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(str(data, "province_id"))) {
                    province = p.getAsJsonObject();
                    for (JsonElement c : province.getAsJsonArray("cities")) {
                        city = str(c.getAsJsonObject(), "id").equals(str(data, "city_id")) ? c.getAsJsonObject() : city;
                    }
                }
            }
            if (city == null) {
                throw new GatewayError(1, "请选择所在地区");
            }
            JsonObject info = new JsonObject();
            info.addProperty("country_id", "CHN");
            info.addProperty("country_name", "中国");
            info.addProperty("province_id", str(province, "id"));
            info.addProperty("province_name", str(province, "name"));
            info.addProperty("city_id", str(city, "id"));
            info.addProperty("city_name", str(city, "name"));
            info.addProperty("district_id", "");
            info.addProperty("district_name", "");
            info.addProperty("town_id", "");
            info.addProperty("town_name", "");
            JsonObject old = address.getAsJsonObject("addr_info");
            info.addProperty("detail_addr", old == null ? "" : str(old, "detail_addr"));
            address.add("addr_info", info);
        }
        if (isNew || data.has("detail_addr")) {
            if (str(data, "detail_addr") == null || str(data, "detail_addr").trim().isEmpty()) {
                throw new GatewayError(1, "请输入详细地址");
            }
            address.getAsJsonObject("addr_info").addProperty("detail_addr", str(data, "detail_addr"));
        }
        if (data.has("is_default")) {
            address.addProperty("is_default", data.get("is_default").getAsInt() == 1 ? 1 : 0);
        }
    }

    public static JsonObject idOf(JsonObject address) {
        JsonObject id = new JsonObject();
        id.addProperty("addrId", str(address, "addr_id"));
        return id;
    }

    /** The province and city (ids) nearest a located point, for an address added at the device's location. */
    public static String[] nearestCity(double lat, double lng) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement p : DetailRoutes.DATA.getAsJsonArray("regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                JsonArray at = CITY_LOCATIONS.getAsJsonArray(str(c.getAsJsonObject(), "id"));
                double d = at == null ? Double.MAX_VALUE
                        : Math.pow(at.get(0).getAsDouble() - lat, 2) + Math.pow(at.get(1).getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new String[]{str(p.getAsJsonObject(), "id"), str(c.getAsJsonObject(), "id")};
                }
            }
        }
        return best;
    }

    // ---- store lookups and helpers ----

    /** "shop1" -> 1, "g1001" -> 1001, "s1001a" -> 100101: the seed's ids as the app's numbers. */
    public static long num(String id) {
        String digits = id.replaceAll("\\D", "");
        long n = digits.isEmpty() ? 0 : Long.parseLong(digits);
        char last = id.charAt(id.length() - 1);
        return Character.isLetter(last) ? n * 100 + (Character.toLowerCase(last) - 'a' + 1) : n;
    }

    /** {goods, sku} for a SKU id in either form, or null. */
    public static JsonObject[] find(GatewayStandIn g, String skuId) {
        for (JsonElement goods : g.store.getAsJsonArray("goods")) {
            for (JsonElement sku : goods.getAsJsonObject().getAsJsonArray("skus")) {
                String id = sku.getAsJsonObject().get("id").getAsString();
                if (id.equals(skuId) || String.valueOf(num(id)).equals(skuId)) {
                    return new JsonObject[]{goods.getAsJsonObject(), sku.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    public static JsonObject[] sku(GatewayStandIn g, String skuId) throws GatewayError {
        JsonObject[] found = skuId == null ? null : find(g, skuId);
        if (found == null) {
            throw new GatewayError(101, "商品信息查询不到");
        }
        return found;
    }

    /** A seller by its id in either form ("shop1" or 1). */
    public static JsonObject shop(GatewayStandIn g, String id) {
        return ImRoutes.findShop(g, id);
    }

    /** SellerInfoBean of the cart and the confirmation. */
    public static JsonObject sellerInfo(GatewayStandIn g, JsonObject shop) {
        String xzhid = shop.get("xzhid").getAsString();
        JsonObject s = new JsonObject();
        s.addProperty("xzhId", num(xzhid));
        s.addProperty("shopId", num(xzhid));
        s.addProperty("enterpriseName", shop.get("name").getAsString());
        s.addProperty("store_name", shop.get("name").getAsString());
        s.addProperty("store_type", 0);
        s.addProperty("cpaMember", 0);
        s.addProperty("logo", "");
        s.addProperty("phoneNumber", shop.get("phone").getAsString());
        s.addProperty("contact_info", shop.get("phone").getAsString());
        s.addProperty("address_v2", shop.get("province").getAsString() + shop.get("city").getAsString());
        s.addProperty("shopUrl", g.baseUrl() + "/m/shop?xzhid_member=" + xzhid);
        return s;
    }

    /** A call's JSON body: the proxy's "params" text, else the JSON or form body itself. */
    public static JsonObject body(Call call) {
        String params = call.param("params");
        if (params != null && params.trim().startsWith("{")) {
            return JsonParser.parseString(params).getAsJsonObject();
        }
        if (call.json != null) {
            return call.json;
        }
        JsonObject form = new JsonObject();
        call.params.forEach(form::addProperty);
        return form;
    }

    public static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray values(Map<String, JsonObject> map) {
        JsonArray array = new JsonArray();
        map.values().forEach(array::add);
        return array;
    }

    /** Fen as yuan text with two decimals: 89900 -> "899.00". */
    public static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
