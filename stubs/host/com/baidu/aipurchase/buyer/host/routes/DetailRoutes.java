// Gateway paths of the goods detail: a goods' detail and recommendations, its seller's phone,
// delivery regions and freight, its trade info (stock), adding it to the cart, buying it at once,
// and favourites (the seller's chat token is the IM area's). Goods and shops come from seed.json
// and search.json; minimum quantities, rich details, buyer-protection tags, shop abilities, regions
// and freight rules from detail.json.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class DetailRoutes {
    public static final JsonObject DATA = GatewayStandIn.seed("detail");

    /** One line of a cart or of a purchase: a SKU of a goods and its count. */
    public static class CartItem {
        public String goods;
        public String sku;
        public long spuId;
        public long skuId;
        public int num;
        public long addTime = System.currentTimeMillis();
    }

    /** The users' carts by session, oldest line first (the cart paths of the Trade area share them). */
    public static final Map<String, List<CartItem>> CARTS = new ConcurrentHashMap<>();
    /** Goods bought at once, by the aid of the order-confirm link that buying returned. */
    public static final Map<String, List<CartItem>> PURCHASES = new ConcurrentHashMap<>();
    /** Favourites by session, as "colType:colId" (colType 1 goods, 2 shops). */
    public static final Map<String, Set<String>> FAVOURITES = new ConcurrentHashMap<>();

    public static void install(GatewayStandIn g) {
        // The pictures join the server once it runs (install comes before it starts).
        Thread pictures = new Thread(() -> {
            for (int i = 0; i < 6000 && g.server == null; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            servePictures(g);
        }, "detail-pictures");
        pictures.setDaemon(true);
        pictures.start();
        // The trade calls go through one proxy path whose "path" field names the call; its JSON
        // "params" become the call's JSON body.
        g.routes.putIfAbsent("/onlinetrade/proxy", call -> proxy(g, call));
        g.on("/land/viewajax", call -> detail(g, call));
        g.on("/land/recommajax", call -> recommend(g, call));
        g.on("/c/prodTradeInfo", call -> item(g, goods(g, call.param("spuId")), base(call)));
        g.on("/c/address/region", call -> region(call.param("id")));
        g.on("/c/calcFreight", call -> freight(g, call));
        g.on("/c/cartadd", call -> cartAdd(g, call));
        g.on("/c/orderconfirmv2", call -> buyNow(g, call));
        g.on("/im/getphoneajax", call -> {
            JsonObject shop = shop(g, call.param("lxzhid"));
            if (shop == null || !shop.has("phone")) {
                throw new GatewayError(101, "暂无联系电话");
            }
            return obj("phone", shop.get("phone").getAsString());
        });
        // Goods favourites are kept here; other kinds go to the path already registered, if any.
        GatewayStandIn.Handler otherAdd = g.routes.get("/collect/add");
        GatewayStandIn.Handler otherDel = g.routes.get("/collect/del");
        g.on("/collect/add", call -> collect(call, true, otherAdd));
        g.on("/collect/del", call -> collect(call, false, otherDel));
    }

    public static Object proxy(GatewayStandIn g, Call call) throws GatewayError {
        GatewayStandIn.Handler handler = call.param("path") == null ? null : g.routes.get(call.param("path"));
        if (handler == null) {
            throw new GatewayError(404, "no such path: " + call.param("path"));
        }
        String params = call.params.get("params");
        if (call.json == null && params != null && params.startsWith("{")) {
            call.json = JsonParser.parseString(params).getAsJsonObject();
        }
        return handler.handle(call);
    }

    /** The link of a goods' detail page, which the app opens natively (sv_cr=0). */
    public static String goodsUrl(String base, String goodsId) {
        return base + "/land?id=" + goodsId + "&sv_cr=0";
    }

    /** The goods' and shops' pictures (/img/<name>.png), a plain colour square each, beside the gateway. */
    public static synchronized void servePictures(GatewayStandIn g) {
        if (g.server == null || picturesServed.contains(g.server)) {
            return;
        }
        picturesServed.add(g.server);
        g.server.createContext("/img/", exchange -> {
            BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            int colour = exchange.getRequestURI().getPath().hashCode() | 0x808080;
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    picture.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }

    public static final Set<Object> picturesServed = ConcurrentHashMap.newKeySet();

    public static String base(Call call) {
        return "http://" + call.headers.getOrDefault("host", "127.0.0.1");
    }

    /** Numeric ids the app's models hold: spuId 1001 for goods g1001, skuId spuId*100 + 1-based index. */
    public static long spuId(JsonObject goods) {
        return Long.parseLong(goods.get("id").getAsString().replaceAll("\\D", ""));
    }

    public static long skuId(JsonObject goods, int index) {
        return spuId(goods) * 100 + index + 1;
    }

    /** A goods by its id ("g1001") or spuId ("1001"), of the store or search.json; null when there is none. */
    public static JsonObject goods(GatewayStandIn g, String id) {
        for (JsonObject goods : SearchRoutes.goods(g)) {
            if (goods.get("id").getAsString().equals(id) || String.valueOf(spuId(goods)).equals(id)) {
                return goods;
            }
        }
        return null;
    }

    public static JsonObject shop(GatewayStandIn g, String xzhid) {
        return ImRoutes.findShop(g, xzhid);
    }

    public static JsonObject extra(JsonObject goods) {
        JsonObject extra = DATA.getAsJsonObject("goods").getAsJsonObject(goods.get("id").getAsString());
        return extra == null ? new JsonObject() : extra;
    }

    /** The least count of a goods one order line may hold (its minimum batch). */
    public static int minQuantity(JsonObject goods) {
        JsonObject extra = extra(goods);
        return extra.has("min") ? extra.get("min").getAsInt() : 1;
    }

    public static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) keyValues[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) keyValues[i], v.toString());
            }
        }
        return o;
    }

    /** The goods as the app's GoodsInfoModel: prices, SKUs with their stock, specifications. */
    public static JsonObject item(GatewayStandIn g, JsonObject goods, String base) throws GatewayError {
        if (goods == null) {
            throw new GatewayError(101, "商品信息查询不到");
        }
        String id = goods.get("id").getAsString();
        JsonObject shop = shop(g, goods.get("shop").getAsString());
        JsonObject extra = extra(goods);
        String unit = goods.get("unit").getAsString();
        JsonArray skus = goods.getAsJsonArray("skus");
        JsonArray skuList = new JsonArray();
        JsonArray values = new JsonArray();
        long low = Long.MAX_VALUE;
        long high = 0;
        int stock = 0;
        for (int i = 0; i < skus.size(); i++) {
            JsonObject sku = skus.get(i).getAsJsonObject();
            long price = sku.get("price").getAsLong();
            low = Math.min(low, price);
            high = Math.max(high, price);
            stock += sku.get("stock").getAsInt();
            JsonObject option = obj("key", "spec", "name", "规格", "optionId", i + 1,
                    "optionValue", sku.get("spec").getAsString());
            values.add(option);
            JsonArray specs = new JsonArray();
            specs.add(option.deepCopy());
            skuList.add(obj("skuId", skuId(goods, i), "salePrice", price, "settlementPrice", price,
                    "currencyUnit", 0, "priceY", yuan(price), "restStock", sku.get("stock").getAsInt(),
                    "image", base + "/img/" + id + ".png", "specifications", specs));
        }
        JsonArray specifications = new JsonArray();
        specifications.add(obj("key", "spec", "name", "规格", "values", values));
        // One tier per distinct price end: the page shows a range when the SKUs' prices differ.
        JsonArray priceList = new JsonArray();
        for (long price : low == high ? new long[]{low} : new long[]{low, high}) {
            priceList.add(obj("salePrice", price, "price", yuan(price), "priceCurrency", "元",
                    "unitCode", unit, "minValue", minQuantity(goods), "maxValue", String.valueOf(stock)));
        }
        JsonArray meta = new JsonArray();
        for (JsonElement p : goods.getAsJsonArray("params")) {
            meta.add(obj("k", p.getAsJsonArray().get(0).getAsString(), "v", p.getAsJsonArray().get(1).getAsString()));
        }
        JsonArray pics = new JsonArray();
        pics.add(base + "/img/" + id + ".png");
        pics.add(base + "/img/" + id + "-2.png");
        JsonArray tags = extra.has("tags") ? extra.getAsJsonArray("tags") : new JsonArray();
        String xzhid = shop.get("xzhid").getAsString();
        return obj("id", id, "spuId", spuId(goods), "sid", id, "ucId", Integer.parseInt(xzhid.replaceAll("\\D", "")),
                "xzhid", xzhid, "fullName", goods.get("title").getAsString(),
                "category", goods.get("category").getAsString(), "url", goodsUrl(base, id),
                "allowPurchase", goods.get("online").getAsBoolean() ? 1 : 0, "quotationMode", 0, "scene", 1,
                "hasPhone", shop.has("phone") ? 1 : 0, "productStock", stock,
                "fhLocation", shop.get("province").getAsString() + shop.get("city").getAsString(),
                // Goods with a freight charge price it by the destination; the others ship free.
                "freightTemplateId", goods.get("freight").getAsLong() > 0 ? spuId(goods) : 0,
                "cpaMember", 1, "cpaDuration", shop.get("years").getAsString(),
                "detail_v2", extra.has("detail") ? extra.get("detail").getAsString() : "",
                "picUrl", pics.get(0).getAsString(), "picList", pics, "videoList", new JsonArray(),
                "meta", meta, "skuList", skuList, "specifications", specifications, "priceList", priceList,
                "buyerProtection", obj("effective", tags.size() > 0 ? 1 : 0, "tags", tags));
    }

    public static Object detail(GatewayStandIn g, Call call) throws GatewayError {
        JsonObject goods = goods(g, call.param("id"));
        JsonObject item = item(g, goods, base(call));
        JsonObject shop = shop(g, goods.get("shop").getAsString());
        String shopName = shop.get("name").getAsString();
        String session = call.headers.getOrDefault("bduss", "");
        Set<String> saved = FAVOURITES.getOrDefault(session, Set.of());
        JsonObject abilities = DATA.getAsJsonObject("shops").getAsJsonObject(shop.get("xzhid").getAsString());
        // Related searches: the goods' category, then the hot words.
        JsonArray suggest = new JsonArray();
        List<String> words = new ArrayList<>();
        words.add(goods.get("category").getAsString());
        g.store.getAsJsonArray("hotWords").forEach(w -> words.add(w.getAsString()));
        words.stream().distinct().forEach(w -> suggest.add(obj("word", w, "fromRec", "detail")));
        return obj("resType", "product", "item", item, "query", goods.get("title").getAsString(),
                "sellerInfo", obj("hasIm", 1, "contactName", shopName, "address_v2", item.get("fhLocation")),
                "suggestV2", suggest,
                "collectInfo", obj("colType", 1, "colId", goods.get("id").getAsString(),
                        "bHasCollect", saved.contains("1:" + goods.get("id").getAsString()),
                        "bHasLimit", saved.size() >= DATA.get("collectLimit").getAsInt()),
                "tp", obj("name", shopName, "logo", base(call) + "/img/" + shop.get("xzhid").getAsString() + ".png",
                        "abilities", abilities == null ? new JsonArray() : abilities.getAsJsonArray("abilities")),
                "tpProvider", obj("name", shopName, "address_v2", item.get("fhLocation")),
                "provider", obj("name", shopName, "store_type", 0,
                        "logo", base(call) + "/img/" + shop.get("xzhid").getAsString() + ".png"));
    }

    /** Other goods of the same shop (BT), then other shops' goods of the same category (BD). */
    public static Object recommend(GatewayStandIn g, Call call) {
        JsonArray sameShop = new JsonArray();
        JsonArray sameCategory = new JsonArray();
        JsonObject self = goods(g, call.param("id"));
        for (JsonObject goods : SearchRoutes.goods(g)) {
            if (goods == self) {
                continue;
            }
            JsonObject shop = shop(g, goods.get("shop").getAsString());
            long low = Long.MAX_VALUE;
            for (JsonElement sku : goods.getAsJsonArray("skus")) {
                low = Math.min(low, sku.getAsJsonObject().get("price").getAsLong());
            }
            JsonObject model = obj("id", goods.get("id").getAsString(), "fullName", goods.get("title").getAsString(),
                    "picUrl", base(call) + "/img/" + goods.get("id").getAsString() + ".png",
                    "jumpUrl", goodsUrl(base(call), goods.get("id").getAsString()),
                    "price", yuan(low), "pCurrency", "元", "unit", goods.get("unit").getAsString(),
                    "minValue", String.valueOf(minQuantity(goods)),
                    "allowPurchase", goods.get("online").getAsBoolean() ? 1 : 0,
                    "location", shop.get("province").getAsString() + shop.get("city").getAsString(),
                    "fullProviderName", shop.get("name").getAsString());
            if (shop.get("name").getAsString().equals(call.param("tpName"))) {
                sameShop.add(model);
            } else if (goods.get("category").getAsString().equals(call.param("category"))
                    || self != null && goods.get("category").equals(self.get("category"))) {
                sameCategory.add(model);
            }
        }
        return obj("itemListBT", sameShop, "itemListBD", sameCategory);
    }

    /** The regions under an id: "CHN" gives the provinces, a province its cities (the leaves). */
    public static Object region(String id) throws GatewayError {
        JsonArray leafs = new JsonArray();
        JsonObject region = obj("id", "CHN", "name", "中国");
        for (JsonElement e : DATA.getAsJsonArray("regions")) {
            JsonObject province = e.getAsJsonObject();
            if ("CHN".equals(id)) {
                leafs.add(obj("id", province.get("id").getAsString(), "name", province.get("name").getAsString(),
                        "pid", "CHN", "type", "province", "has_leaf", true));
            } else if (province.get("id").getAsString().equals(id)) {
                region = obj("id", id, "name", province.get("name").getAsString());
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    leafs.add(obj("id", city.getAsJsonObject().get("id").getAsString(),
                            "name", city.getAsJsonObject().get("name").getAsString(),
                            "pid", id, "type", "city", "has_leaf", false));
                }
            }
        }
        if (leafs.size() == 0) {
            throw new GatewayError(1, "地区不存在");
        }
        return obj("region", region, "leafs", leafs);
    }

    /** The province a region code (or an area code under it) or a province name points at. */
    public static JsonObject province(String code, String name) {
        for (JsonElement e : DATA.getAsJsonArray("regions")) {
            JsonObject province = e.getAsJsonObject();
            String id = province.get("id").getAsString();
            if (code != null && code.length() >= 2 && id.startsWith(code.substring(0, 2))
                    || name != null && !name.isEmpty() && province.get("name").getAsString().startsWith(name)) {
                return province;
            }
        }
        return null;
    }

    public static JsonArray skuList(Call call) {
        return call.json == null || !call.json.has("skuList") ? new JsonArray() : call.json.getAsJsonArray("skuList");
    }

    /**
     * Freight of the first SKU line: the goods' freight within the shop's province, raised by
     * otherProvincePercent elsewhere, plus extraUnitPercent of it for each unit beyond the first.
     * Without a destination the shop's own province is taken; some regions are not served.
     */
    public static Object freight(GatewayStandIn g, Call call) throws GatewayError {
        JsonArray lines = skuList(call);
        if (lines.size() == 0) {
            throw new GatewayError(1, "参数错误");
        }
        JsonObject line = lines.get(0).getAsJsonObject();
        JsonObject goods = goods(g, line.get("spuId").getAsString());
        if (goods == null) {
            throw new GatewayError(101, "商品信息查询不到");
        }
        JsonObject from = province(null, shop(g, goods.get("shop").getAsString()).get("province").getAsString());
        JsonObject to = call.param("provinceCode") == null && call.param("provinceName") == null
                ? from : province(call.param("provinceCode"), call.param("provinceName"));
        if (to == null) {
            throw new GatewayError(1, "地区不存在");
        }
        JsonObject rules = DATA.getAsJsonObject("freight");
        boolean served = !rules.getAsJsonArray("noDelivery").contains(to.get("id"));
        long base = goods.get("freight").getAsLong();
        int num = Math.max(1, line.get("buyNum").getAsInt());
        long fen = base * (to == from ? 100 : rules.get("otherProvincePercent").getAsLong()) / 100
                + (num - 1) * base * rules.get("extraUnitPercent").getAsLong() / 100;
        return obj("sendStatus", served ? 1 : 0, "totalFreightAmount", BigDecimal.valueOf(fen, 2).toPlainString(),
                "addressInfo", obj("provinceCode", to.get("id"), "provinceName", to.get("name")));
    }

    /**
     * The SKU lines of a cart add or a purchase, each checked with the codes the app knows: 101 not
     * found, 102 off the shelf, 104 under the minimum batch, 105 more than the stock (counting what
     * the cart already holds of it when inCart is given).
     */
    public static List<CartItem> lines(GatewayStandIn g, Call call, List<CartItem> inCart) throws GatewayError {
        JsonArray skuList = skuList(call);
        if (skuList.size() == 0) {
            throw new GatewayError(101, "商品信息查询不到");
        }
        List<CartItem> lines = new ArrayList<>();
        for (JsonElement e : skuList) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = goods(g, line.get("spuId").getAsString());
            CartItem item = new CartItem();
            item.skuId = line.get("skuId").getAsLong();
            item.num = line.get("buyNum").getAsInt();
            JsonArray skus = goods == null ? new JsonArray() : goods.getAsJsonArray("skus");
            int index = goods == null ? -1 : (int) (item.skuId - spuId(goods) * 100 - 1);
            if (index < 0 || index >= skus.size()) {
                throw new GatewayError(101, "商品信息查询不到");
            }
            if (!goods.get("online").getAsBoolean()) {
                throw new GatewayError(102, "商品已下架");
            }
            if (item.num < minQuantity(goods)) {
                throw new GatewayError(104, "不满足商品起批量");
            }
            JsonObject sku = skus.get(index).getAsJsonObject();
            int held = 0;
            for (CartItem c : inCart == null ? List.<CartItem>of() : inCart) {
                held += c.skuId == item.skuId ? c.num : 0;
            }
            if (held + item.num > sku.get("stock").getAsInt()) {
                throw new GatewayError(105, "商品库存信息变更，订单提交失败，您可刷新页面获取最新商品信息");
            }
            item.goods = goods.get("id").getAsString();
            item.sku = sku.get("id").getAsString();
            item.spuId = spuId(goods);
            lines.add(item);
        }
        return lines;
    }

    public static Object cartAdd(GatewayStandIn g, Call call) throws GatewayError {
        String session = GatewayStandIn.user(call);
        g.checkCsrf(call);
        List<CartItem> cart = CARTS.computeIfAbsent(session, k -> new CopyOnWriteArrayList<>());
        synchronized (cart) {
            for (CartItem line : lines(g, call, cart)) {
                CartItem same = cart.stream().filter(c -> c.skuId == line.skuId).findFirst().orElse(null);
                if (same == null) {
                    cart.add(line);
                } else {
                    same.num += line.num;
                }
            }
        }
        return null;
    }

    /** Checking out (buying at once, or the cart's chosen lines): they wait under a new aid for the confirm page. */
    public static Object buyNow(GatewayStandIn g, Call call) throws GatewayError {
        GatewayStandIn.user(call);
        g.checkCsrf(call);
        String aid = UUID.randomUUID().toString().replace("-", "");
        PURCHASES.put(aid, lines(g, call, null));
        return obj("url", base(call) + "/m/order/confirm?aid=" + aid);
    }

    public static Object collect(Call call, boolean add, GatewayStandIn.Handler other) throws GatewayError {
        String session = GatewayStandIn.user(call);
        String type = call.param("colType");
        if (!"1".equals(type) && other != null) {
            return other.handle(call);
        }
        String colId = call.param("colId");
        if (colId == null || colId.isEmpty()) {
            throw new GatewayError(1, "参数错误");
        }
        Set<String> saved = FAVOURITES.computeIfAbsent(session, k -> ConcurrentHashMap.newKeySet());
        if (add && !saved.contains(type + ":" + colId) && saved.size() >= DATA.get("collectLimit").getAsInt()) {
            throw new GatewayError(1, "收藏夹已满，快去取消部分收藏哦");
        }
        if (add) {
            saved.add(type + ":" + colId);
        } else {
            saved.remove(type + ":" + colId);
        }
        return null;
    }
}
