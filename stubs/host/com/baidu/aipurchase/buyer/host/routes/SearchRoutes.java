// Gateway paths of search and the seller's shop: hot words, suggestions, goods and seller search
// (keyword, sort, filters, pages) over the store's goods and shops, the shop page and its goods, and
// favourites per user (shops here; the goods detail's routes keep goods and pass other kinds on).
// The shop's phone and chat paths are the goods detail's and the IM's.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SearchRoutes {
    /** Shop page data, sales and listing dates, and goods beyond the shared seed (search.json). */
    public static final JsonObject EXTRA = GatewayStandIn.seed("search");
    /** A user may keep this many favourites. */
    public static final int FAVOURITE_LIMIT = 50;
    /** Favourites by session, each "colType:colId" (colType 1 goods, 2 shops). */
    public static final Map<String, Set<String>> FAVOURITES = new ConcurrentHashMap<>();

    public static void install(GatewayStandIn g) {
        g.on("/s/hotajax", call -> {
            // Goods hot words are the store's; sellers are found by trade, so theirs are the categories.
            return g.store.get("SELLER".equals(call.param("type")) ? "categories" : "hotWords");
        });
        g.on("/s/msugajax", call -> suggest(g, call));
        g.on("/s/a", call -> searchGoods(g, call));
        g.on("/c/a", call -> searchSellers(g, call));
        g.on("/land/entinfoajax", call -> shopDetail(g, call));
        g.on("/land/entprodajax", call -> shopGoods(g, call));
        g.on("/collect/add", call -> {
            Set<String> mine = FAVOURITES.computeIfAbsent(GatewayStandIn.user(call), k -> ConcurrentHashMap.newKeySet());
            if (mine.size() >= FAVOURITE_LIMIT) {
                throw new GatewayError(1, "收藏夹已满，快去取消部分收藏哦");
            }
            mine.add(call.param("colType") + ":" + call.param("colId"));
            return null;
        });
        g.on("/collect/del", call -> {
            Set<String> mine = FAVOURITES.get(GatewayStandIn.user(call));
            if (mine == null || !mine.remove(call.param("colType") + ":" + call.param("colId"))) {
                throw new GatewayError(1, "未收藏");
            }
            return null;
        });
    }

    /** The store's goods and those search.json adds. */
    public static List<JsonObject> goods(GatewayStandIn g) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : g.store.getAsJsonArray("goods")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : EXTRA.getAsJsonArray("goods")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    public static List<JsonObject> shops(GatewayStandIn g) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : g.store.getAsJsonArray("shops")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    /** A shop by its xzhid ("shop1") or by its number (1), which the shop page sends as a long. */
    public static JsonObject shopOf(GatewayStandIn g, String key) throws GatewayError {
        return ImRoutes.shop(g, key);
    }

    /** The shop's number: the digits of its xzhid, as the goods detail's ucId. */
    public static long number(JsonObject shop) {
        return Long.parseLong(str(shop, "xzhid").replaceAll("\\D", ""));
    }

    /** The shop page extras of a shop. */
    public static JsonObject page(JsonObject shop) {
        return EXTRA.getAsJsonObject("shops").getAsJsonObject(str(shop, "xzhid"));
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int intOf(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static List<String> tokens(String q) {
        List<String> list = new ArrayList<>();
        for (String t : (q == null ? "" : q.trim()).split("\\s+")) {
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    /** Every word is found in one of the texts. */
    public static boolean matches(List<String> words, String... texts) {
        for (String w : words) {
            boolean found = false;
            for (String t : texts) {
                found |= t.contains(w);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static int minPrice(JsonObject goods) {
        int min = Integer.MAX_VALUE;
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            min = Math.min(min, sku.getAsJsonObject().get("price").getAsInt());
        }
        return min;
    }

    public static int sold(JsonObject goods) {
        return intOf(EXTRA.getAsJsonObject("sold"), str(goods, "id"));
    }

    public static String listed(JsonObject goods) {
        return str(EXTRA.getAsJsonObject("listed"), str(goods, "id"));
    }

    public static String base(Call call) {
        return "http://" + call.headers.get("host");
    }

    public static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The filter the app sends as JSON ("f"): a list of {key: chosen values}; none when absent. */
    public static Map<String, List<String>> filter(Call call) {
        Map<String, List<String>> f = new LinkedHashMap<>();
        String json = call.param("f");
        JsonElement parsed = json == null || json.isEmpty() ? null : JsonParser.parseString(json);
        if (parsed == null || !parsed.isJsonArray()) {
            return f;
        }
        for (JsonElement one : parsed.getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> e : one.getAsJsonObject().entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    values.add(v.isJsonNull() ? "" : v.getAsString());
                }
                f.put(e.getKey(), values);
            }
        }
        return f;
    }

    public static boolean chosen(Map<String, List<String>> f, String key) {
        return f.containsKey(key) && f.get(key).contains("1");
    }

    /** A value chosen for key, or null when none ("全部地区" comes as ""). */
    public static String first(Map<String, List<String>> f, String key) {
        List<String> v = f.get(key);
        return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
    }

    /** Whether the goods passes the price range (yuan), category, place and service filters. */
    public static boolean passes(Map<String, List<String>> f, JsonObject goods, JsonObject shop) {
        List<String> price = f.get("price");
        if (price != null && price.size() == 2) {
            int fen = minPrice(goods);
            if (!price.get(0).isEmpty() && fen < Double.parseDouble(price.get(0)) * 100
                    || !price.get(1).isEmpty() && fen > Double.parseDouble(price.get(1)) * 100) {
                return false;
            }
        }
        String category = first(f, "category");
        String place = first(f, "search_location");
        return (category == null || category.equals(str(goods, "category")))
                && shopPasses(f, shop)
                && (place == null || place.equals(str(shop, "province")))
                && (!chosen(f, "onlinetrade_type") || goods.get("online").getAsBoolean());
    }

    /** The service filters; no shop of the store is a brand shop. */
    public static boolean shopPasses(Map<String, List<String>> f, JsonObject shop) {
        return (!chosen(f, "senior_type") || intOf(page(shop), "seniorType") == 1)
                && (!chosen(f, "member_type") || intOf(page(shop), "cpaMember") > 0)
                && !chosen(f, "imall_type");
    }

    /** The page p (from 1) of s records, with the page count the list shows its end by. */
    public static <T> List<T> slice(List<T> all, Call call, int size, JsonObject into) {
        int p = Math.max(1, Integer.parseInt(call.param("p") == null ? "1" : call.param("p")));
        int s = call.param("s") == null ? size : Integer.parseInt(call.param("s"));
        into.addProperty("pageNum", p);
        into.addProperty("dispNum", Math.max(1, (all.size() + s - 1) / s));
        into.addProperty("size", all.size());
        return all.subList(Math.min(all.size(), (p - 1) * s), Math.min(all.size(), p * s));
    }

    /** Categories and provinces found among the matches, offered in the filter dialog. */
    public static void filterChoices(JsonObject into, Set<String> categories, Set<String> provinces) {
        JsonObject filter = new JsonObject();
        filter.add("category", new Gson().toJsonTree(categories));
        into.add("filter", filter);
        JsonObject names = new JsonObject();
        names.addProperty("category", "类目");
        into.add("filterNames", names);
        JsonObject location = new JsonObject();
        JsonObject province = new JsonObject();
        for (String p : provinces) {
            province.addProperty(p, p);
        }
        location.add("hot", new JsonObject());
        location.add("province", province);
        into.add("location", location);
    }

    public static JsonObject goodsItem(GatewayStandIn g, Call call, JsonObject goods) throws GatewayError {
        JsonObject shop = shopOf(g, str(goods, "shop"));
        JsonObject item = new JsonObject();
        item.addProperty("id", str(goods, "id"));
        item.addProperty("fullName", str(goods, "title"));
        item.addProperty("picUrl", base(call) + "/img/" + str(goods, "id") + ".png");
        item.addProperty("fullProviderName", str(shop, "name"));
        item.addProperty("price", String.format(Locale.ROOT, "%.2f", minPrice(goods) / 100.0));
        item.addProperty("pCurrency", "/" + str(goods, "unit"));
        item.addProperty("unit", str(goods, "unit"));
        item.addProperty("location", str(shop, "province") + " " + str(shop, "city"));
        item.addProperty("allowPurchase", goods.get("online").getAsBoolean() ? 1 : 0);
        item.addProperty("cpaMember", intOf(page(shop), "cpaMember"));
        item.addProperty("cpaDuration", str(shop, "years"));
        item.addProperty("seniorRealType", str(page(shop), "seniorRealType"));
        item.addProperty("jumpUrl", base(call) + "/land/view?sv_cr=0&id=" + str(goods, "id"));
        return item;
    }

    public static JsonArray suggest(GatewayStandIn g, Call call) {
        String q = String.valueOf(call.param("q")).trim();
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject goods : goods(g)) {
            for (String text : new String[]{str(goods, "title"), str(goods, "category")}) {
                if (!q.isEmpty() && text.contains(q) && words.size() < 10) {
                    words.add(text);
                }
            }
        }
        JsonArray shops = new JsonArray();
        for (JsonObject shop : shops(g)) {
            if (!q.isEmpty() && str(shop, "name").contains(q)) {
                JsonObject s = new JsonObject();
                s.addProperty("name", str(shop, "name"));
                s.addProperty("url", base(call) + "/shop?xzhid=" + str(shop, "xzhid") + "&name=" + enc(str(shop, "name")));
                s.addProperty("senior_real_type", str(page(shop), "seniorRealType"));
                shops.add(s);
            }
        }
        JsonArray groups = new JsonArray();
        groups.add(group("seEntSug", shops));
        groups.add(group("sug", new Gson().toJsonTree(words)));
        return groups;
    }

    public static JsonObject group(String name, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }

    public static JsonObject searchGoods(GatewayStandIn g, Call call) throws GatewayError {
        List<String> words = tokens(call.param("q"));
        Map<String, List<String>> f = filter(call);
        List<JsonObject> found = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        Set<String> provinces = new LinkedHashSet<>();
        for (JsonObject goods : goods(g)) {
            JsonObject shop = shopOf(g, str(goods, "shop"));
            if (matches(words, str(goods, "title"), str(goods, "category"), str(shop, "name"))) {
                categories.add(str(goods, "category"));
                provinces.add(str(shop, "province"));
                if (passes(f, goods, shop)) {
                    found.add(goods);
                }
            }
        }
        // Sort codes: 0 relevance (the title holding every word first), 1 sales, 2 price up, 3 down.
        String o = String.valueOf(call.param("o"));
        if ("2".equals(o) || "3".equals(o)) {
            found.sort(Comparator.comparingInt(SearchRoutes::minPrice));
            if ("3".equals(o)) {
                Collections.reverse(found);
            }
        } else if ("1".equals(o)) {
            found.sort(Comparator.comparingInt(SearchRoutes::sold).reversed());
        } else {
            found.sort(Comparator.comparing(goods -> !matches(words, str(goods, "title"))));
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject goods : slice(found, call, 10, result)) {
            list.add(goodsItem(g, call, goods));
        }
        result.add("productList", list);
        result.addProperty("query", call.param("q"));
        result.add("querySeg", new Gson().toJsonTree(words));
        filterChoices(result, categories, provinces);
        JsonArray services = new JsonArray();
        services.add("senior");
        services.add("onlinetrade_type");
        result.add("showSpSelect", services);
        return result;
    }

    public static JsonObject searchSellers(GatewayStandIn g, Call call) throws GatewayError {
        List<String> words = tokens(call.param("q"));
        Map<String, List<String>> f = filter(call);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Integer> sales = new LinkedHashMap<>();
        Set<String> categories = new LinkedHashSet<>();
        Set<String> provinces = new LinkedHashSet<>();
        for (JsonObject shop : shops(g)) {
            // A shop is found by its own texts or by any of its goods.
            boolean hit = matches(words, str(shop, "name"), str(shop, "category"), str(shop, "province") + str(shop, "city"));
            int sold = 0;
            for (JsonObject goods : goods(g)) {
                if (str(goods, "shop").equals(str(shop, "xzhid"))) {
                    hit |= matches(words, str(goods, "title"), str(goods, "category"));
                    sold += sold(goods);
                }
            }
            if (hit) {
                categories.add(str(shop, "category"));
                provinces.add(str(shop, "province"));
                String category = first(f, "category");
                String place = first(f, "search_location");
                if (shopPasses(f, shop) && (category == null || category.equals(str(shop, "category")))
                        && (place == null || place.equals(str(shop, "province")))) {
                    found.add(shop);
                    sales.put(shop, sold);
                }
            }
        }
        if ("1".equals(call.param("o"))) {
            found.sort(Comparator.comparingInt(sales::get).reversed());
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject shop : slice(found, call, 15, result)) {
            JsonObject page = page(shop);
            JsonObject ent = new JsonObject();
            ent.addProperty("title", str(shop, "name"));
            ent.addProperty("address", str(shop, "province") + " " + str(shop, "city"));
            ent.addProperty("cpaMember", intOf(page, "cpaMember"));
            ent.addProperty("cpaDuration", str(shop, "years"));
            ent.addProperty("senior_type", intOf(page, "seniorType"));
            ent.addProperty("seniorRealType", str(page, "seniorRealType"));
            ent.add("verifyList", page.get("verifyList"));
            ent.addProperty("jumpUrl", base(call) + "/shop?xzhid_member=" + str(shop, "xzhid")
                    + "&enterprise_name=" + enc(str(shop, "name")) + "&category=" + enc(str(shop, "category")));
            JsonArray meta = new JsonArray();
            JsonObject main = new JsonObject();
            main.addProperty("name", "主营");
            main.addProperty("value", str(shop, "category"));
            meta.add(main);
            JsonObject years = new JsonObject();
            years.addProperty("name", "经营");
            years.addProperty("value", str(shop, "years") + "年");
            meta.add(years);
            ent.add("meta", meta);
            list.add(ent);
        }
        result.add("entList", list);
        result.addProperty("query", call.param("q"));
        result.add("querySeg", new Gson().toJsonTree(words));
        filterChoices(result, categories, provinces);
        JsonArray services = new JsonArray();
        services.add("senior");
        result.add("showSpSelect", services);
        return result;
    }

    public static List<JsonObject> goodsOf(GatewayStandIn g, JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goods(g)) {
            if (str(goods, "shop").equals(str(shop, "xzhid"))) {
                list.add(goods);
            }
        }
        return list;
    }

    public static JsonObject entInfo(Call call, JsonObject shop) {
        JsonObject page = page(shop);
        JsonObject info = new JsonObject();
        info.addProperty("xzhid", number(shop));
        info.addProperty("fullname", str(shop, "name"));
        info.addProperty("logo", base(call) + "/img/" + str(shop, "xzhid") + ".png");
        info.addProperty("province", str(shop, "province"));
        info.addProperty("city", str(shop, "city"));
        info.addProperty("address_v2", str(shop, "province") + str(shop, "city"));
        info.addProperty("mainProduct", str(shop, "category"));
        info.addProperty("cpaMember", intOf(page, "cpaMember"));
        info.addProperty("cpaDuration", str(shop, "years"));
        info.addProperty("hasPhone", str(shop, "phone").isEmpty() ? 0 : 1);
        info.addProperty("contact_info", str(page, "contact"));
        info.addProperty("senior_type", intOf(page, "seniorType"));
        info.addProperty("seniorRealType", str(page, "seniorRealType"));
        info.add("verifyList", page.get("verifyList"));
        info.addProperty("xin_url", base(call) + "/m/xin?xzhid=" + str(shop, "xzhid"));
        return info;
    }

    public static JsonObject shopDetail(GatewayStandIn g, Call call) throws GatewayError {
        JsonObject shop = shopOf(g, call.param("xzhid"));
        List<JsonObject> all = goodsOf(g, shop);
        JsonObject detail = new JsonObject();
        detail.addProperty("xzhId", number(shop));
        detail.addProperty("entName", str(shop, "name"));
        detail.add("entInfo", entInfo(call, shop));
        // Favourite state of the signed-in user; none before login.
        String session = call.headers.get("bduss");
        Set<String> mine = session == null ? Set.of() : FAVOURITES.getOrDefault(session, Set.of());
        JsonObject collect = new JsonObject();
        collect.addProperty("colId", str(shop, "xzhid"));
        collect.addProperty("colType", 2);
        collect.addProperty("bHasCollect", mine.contains("2:" + str(shop, "xzhid")));
        collect.addProperty("bHasLimit", mine.size() >= FAVOURITE_LIMIT);
        detail.add("collectInfo", collect);
        JsonArray banners = new JsonArray();
        for (JsonElement e : page(shop).getAsJsonArray("banner")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("picUrl", str(e.getAsJsonObject(), "pic"));
            banner.addProperty("jumpUrl", base(call) + str(e.getAsJsonObject(), "path"));
            banners.add(banner);
        }
        JsonObject style = new JsonObject();
        style.add("banner", banners);
        detail.add("style", style);
        // The home tab: the shop's picks (its first goods), best sellers and newest, four each.
        detail.add("prodListRank", shopItems(g, call, all));
        List<JsonObject> hot = new ArrayList<>(all);
        hot.sort(Comparator.comparingInt(SearchRoutes::sold).reversed());
        detail.add("prodListHot", shopItems(g, call, hot));
        List<JsonObject> fresh = new ArrayList<>(all);
        fresh.sort(Comparator.comparing(SearchRoutes::listed).reversed());
        detail.add("prodListNew", shopItems(g, call, fresh));
        return detail;
    }

    public static JsonArray shopItems(GatewayStandIn g, Call call, List<JsonObject> goods) throws GatewayError {
        JsonArray list = new JsonArray();
        for (JsonObject item : goods.subList(0, Math.min(4, goods.size()))) {
            list.add(goodsItem(g, call, item));
        }
        return list;
    }

    public static JsonObject shopGoods(GatewayStandIn g, Call call) throws GatewayError {
        JsonObject shop = shopOf(g, call.param("xzhid"));
        List<String> words = tokens(call.param("q"));
        Map<String, List<String>> f = filter(call);
        List<JsonObject> found = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        for (JsonObject goods : goodsOf(g, shop)) {
            if (matches(words, str(goods, "title"), str(goods, "category"))) {
                categories.add(str(goods, "category"));
                if (passes(f, goods, shop)) {
                    found.add(goods);
                }
            }
        }
        // Sort codes of the shop: 1 best sellers, 4 newest.
        if ("4".equals(call.param("o"))) {
            found.sort(Comparator.comparing(SearchRoutes::listed).reversed());
        } else {
            found.sort(Comparator.comparingInt(SearchRoutes::sold).reversed());
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject goods : slice(found, call, 10, result)) {
            list.add(goodsItem(g, call, goods));
        }
        result.add("productList", list);
        result.add("querySeg", new Gson().toJsonTree(words));
        result.add("entInfo", entInfo(call, shop));
        filterChoices(result, categories, Set.of());
        result.remove("location");
        return result;
    }
}
