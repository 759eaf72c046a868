// Gateway stand-in paths of the Mine tab: the user's favourites listed by kind (adding and removing
// them are the Detail and Search areas' paths, whose stored favourites are read here), order counts
// by status group from the orders the Trade area keeps, enquiry counts from the enquiries the IM
// area keeps, and the voice-alert help by phone brand (mine.json).
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MineRoutes {
    public static final JsonObject DATA = GatewayStandIn.seed("mine");
    /** Refund states of an order still in progress (after-sales group). */
    public static final Set<Integer> REFUNDING = Set.of(100, 200, 212, 300);

    public static void install(GatewayStandIn g) {
        g.on("/collect/list", call -> favourites(g, call));
        // The Order area, installed before this one, may answer the counts from its own records.
        g.routes.putIfAbsent("/c/orders/group", call -> orderGroups(GatewayStandIn.user(call)));
        g.on("/inquiry/getNumAjax", call -> enquiryCounts(GatewayStandIn.user(call)));
        g.on("/crm/web/b2b/im/common/getVoiceDocuAndUrlByBrand", call -> voiceHelp(call));
    }

    /**
     * One page of the user's favourites of colType 1 (goods) or 2 (shops), by id. colStatus 1 is a
     * favourite still on offer; goods taken off the shelf answer 0 (shown as lapsed).
     */
    public static Object favourites(GatewayStandIn g, Call call) throws GatewayError {
        String session = GatewayStandIn.user(call);
        String type = call.param("colType");
        Set<String> ids = new TreeSet<>();
        for (Set<String> saved : List.of(DetailRoutes.FAVOURITES.getOrDefault(session, Set.of()),
                SearchRoutes.FAVOURITES.getOrDefault(session, Set.of()))) {
            for (String entry : saved) {
                if (entry.startsWith(type + ":")) {
                    ids.add(entry.substring(type.length() + 1));
                }
            }
        }
        int page = Math.max(1, Integer.parseInt(String.valueOf(call.param("page"))));
        int size = Integer.parseInt(String.valueOf(call.param("pageSize")));
        List<String> all = new ArrayList<>(ids);
        JsonArray list = new JsonArray();
        for (String id : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject item = new JsonObject();
            item.addProperty("colId", id);
            item.addProperty("colType", Integer.parseInt(type));
            if ("1".equals(type)) {
                JsonObject goods = SearchRoutes.goods(g).stream().filter(o -> id.equals(SearchRoutes.str(o, "id")))
                        .findFirst().orElseThrow(() -> new GatewayError(101, "商品信息查询不到"));
                item.add("colDetail", SearchRoutes.goodsItem(g, call, goods));
                item.addProperty("colStatus", goods.get("online").getAsBoolean() ? 1 : 0);
            } else {
                JsonObject shop = SearchRoutes.shopOf(g, id);
                JsonObject detail = new JsonObject();
                detail.addProperty("title", SearchRoutes.str(shop, "name"));
                detail.addProperty("address", SearchRoutes.str(shop, "province") + " "
                        + SearchRoutes.str(shop, "city"));
                JsonObject describe = new JsonObject();
                describe.addProperty("name", "主营");
                describe.addProperty("value", SearchRoutes.str(shop, "category"));
                detail.add("describe", describe);
                detail.addProperty("jumpUrl", SearchRoutes.base(call) + "/shop?xzhid_member=" + id
                        + "&enterprise_name=" + SearchRoutes.enc(SearchRoutes.str(shop, "name")));
                item.add("colDetail", detail);
                item.addProperty("colStatus", 1);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Orders by status group (the order centre's tags): 1 unpaid, 2 to ship, 3 shipped, 8 refunding. */
    public static Object orderGroups(String session) {
        int[] counts = new int[4];
        for (JsonObject order : new ArrayList<>(TradeRoutes.orders(session))) {
            int status = order.get("orderStatus").getAsInt();
            counts[0] += status == 100 ? 1 : 0;
            counts[1] += status == 200 ? 1 : 0;
            counts[2] += status == 500 ? 1 : 0;
            counts[3] += order.has("refundStatus") && REFUNDING.contains(order.get("refundStatus").getAsInt()) ? 1 : 0;
        }
        JsonArray groups = new JsonArray();
        int[] tags = {1, 2, 3, 8};
        for (int i = 0; i < tags.length; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("statusGroup", tags[i]);
            group.addProperty("count", counts[i]);
            groups.add(group);
        }
        return groups;
    }

    /**
     * The user's enquiries by state: finish once the purchase end date has passed, else pass
     * (being distributed) when the buyer let it go to more sellers, else distributing (purchasing).
     */
    public static Object enquiryCounts(String session) {
        String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        int pass = 0;
        int distributing = 0;
        int finish = 0;
        List<JsonObject> enquiries;
        synchronized (ImRoutes.LOCK) {
            enquiries = new ArrayList<>(ImRoutes.enquiries);
        }
        for (JsonObject enquiry : enquiries) {
            if (!session.equals(SearchRoutes.str(enquiry, "buyer"))) {
                continue;
            }
            if (String.valueOf(SearchRoutes.str(enquiry, "end_date")).compareTo(today) < 0) {
                finish++;
            } else if ("1".equals(SearchRoutes.str(enquiry, "allow_distribute"))) {
                pass++;
            } else {
                distributing++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pass", pass);
        data.addProperty("distributing", distributing);
        data.addProperty("finish", finish);
        return data;
    }

    /** The help of the phone's brand (or the general one) for the key the app asks with. */
    public static Object voiceHelp(Call call) throws GatewayError {
        JsonObject docs = DATA.getAsJsonObject("voiceHelp");
        if (!docs.has(String.valueOf(call.param("key")))) {
            throw new GatewayError(1, "配置不存在");
        }
        JsonObject byBrand = docs.getAsJsonObject(call.param("key"));
        String brand = String.valueOf(call.param("brandName"));
        JsonElement doc = byBrand.has(brand) ? byBrand.get(brand) : byBrand.get("default");
        JsonObject data = doc.getAsJsonObject().deepCopy();
        // The app appends "os=..." to the link, so it ends with "?" or "&".
        data.addProperty("voiceHelpUrl", SearchRoutes.base(call) + "/m/help/voice?brand="
                + (byBrand.has(brand) ? brand : "default") + "&");
        return data;
    }
}
