// Gateway stand-in paths of the Home tab: the head (banners, hot words, announcements), the
// recommended goods paged from the store, the enquiry ticker (newest first) and the home popup's
// config. Pictures are one-colour PNGs given as data: URIs (placeholders the image loader reads); the
// hot words' icons and the small banner are pictures the server serves (DetailRoutes' /img/).
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class HomeRoutes {

    /** Recommended goods per page. */
    public static final int PAGE_SIZE = 2;
    /** Entries the ticker shows. */
    public static final int TICKER_SIZE = 5;
    public static final JsonObject HOME = GatewayStandIn.seed("home");
    /** Enquiries the ticker reports ({buyer, goods, count, time}); a test may add newer ones. */
    public static final List<JsonObject> inquiries = new ArrayList<>();

    public static void install(GatewayStandIn g) {
        inquiries.clear();
        for (JsonElement inquiry : HOME.getAsJsonArray("inquiries")) {
            inquiries.add(inquiry.getAsJsonObject());
        }
        g.on("/m/indexajax", call -> {
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("focus", banners("focus"));
            List<JsonObject> small = banners("lbanner");
            for (int i = 0; i < small.size(); i++) {
                small.get(i).addProperty("picUrl", g.baseUrl() + "/img/lbanner" + i + ".png");
            }
            head.put("lbanner", small);
            head.put("hot", hot(g.store, g.baseUrl()));
            head.put("announcement", announcements(g.store, g.baseUrl()));
            return head;
        });
        g.on("/m/recommajax", call -> recommend(g.store, call));
        g.on("/index/inquiryMarquee", call -> {
            List<JsonObject> newest;
            synchronized (inquiries) {
                newest = new ArrayList<>(inquiries);
            }
            newest.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
            List<String> lines = new ArrayList<>();
            for (JsonObject inquiry : newest.subList(0, Math.min(TICKER_SIZE, newest.size()))) {
                JsonObject goods = goods(g.store, inquiry.get("goods").getAsString());
                lines.add(inquiry.get("buyer").getAsString() + " 询价 " + goods.get("title").getAsString()
                        + " " + inquiry.get("count").getAsInt() + goods.get("unit").getAsString());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", lines);
            return data;
        });
        // an API-gateway path (JSON body, under /crm/web/b2b)
        g.on("/crm/web/b2b/config/passport/queryConfigServer", call -> {
            // The first popup whose date window holds today; its config travels as a JSON string.
            String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
            Map<String, Object> data = new LinkedHashMap<>();
            for (JsonElement element : HOME.getAsJsonArray("popups")) {
                JsonObject popup = element.getAsJsonObject();
                if (today.compareTo(popup.get("from").getAsString()) >= 0
                        && today.compareTo(popup.get("to").getAsString()) <= 0) {
                    data.put("config", popupConfig(popup).toString());
                    break;
                }
            }
            return data;
        });
    }

    /** The MarketDialogConfigModel fields of a popup. */
    public static JsonObject popupConfig(JsonObject popup) {
        JsonObject config = new JsonObject();
        config.addProperty("id", popup.get("id").getAsInt());
        config.addProperty("dialogType", "normal");
        config.addProperty("b2bPopupShowImgUrl", picture(popup.get("bgColor").getAsString()));
        config.addProperty("popupImgType", popup.get("popupImgType").getAsInt());
        config.addProperty("isShowTips", popup.has("isShowTips") && popup.get("isShowTips").getAsBoolean());
        if (popup.has("tipsDesc")) {
            config.addProperty("tipsDesc", popup.get("tipsDesc").getAsString());
        }
        return config;
    }

    public static List<JsonObject> banners(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : HOME.getAsJsonArray(kind)) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            banner.addProperty("picUrl", picture(banner.get("bgColor").getAsString()));
            list.add(banner);
        }
        return list;
    }

    /** The hot search words, each with an icon. */
    public static List<Map<String, String>> hot(JsonObject store, String base) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement word : store.getAsJsonArray("hotWords")) {
            Map<String, String> hot = new LinkedHashMap<>();
            hot.put("title", word.getAsString());
            hot.put("picUrl", base + "/img/hot" + list.size() + ".png");
            list.add(hot);
        }
        return list;
    }

    /**
     * The store's notices, newest first. The app compares announcement ids as numbers (a larger
     * one is unread), so "n2" goes out as id 2; the article is asked for by the notice's own id.
     */
    public static List<Map<String, Object>> announcements(JsonObject store, String base) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement notice : store.getAsJsonArray("notices")) {
            notices.add(notice.getAsJsonObject());
        }
        notices.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject notice : notices) {
            String id = notice.get("id").getAsString();
            Map<String, Object> annc = new LinkedHashMap<>();
            annc.put("id", id.replaceAll("\\D", ""));
            annc.put("aid", id);
            annc.put("title", notice.get("title").getAsString());
            annc.put("jumpUrl", base + "/m/article?id=" + id);
            annc.put("publishTimestamp", LocalDate.parse(notice.get("time").getAsString())
                    .atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond());
            list.add(annc);
        }
        return list;
    }

    /**
     * One page of the goods on sale. With the personal-recommendation cookie "open" a signed-in
     * user gets them in an order of their own (stable over the pages); otherwise in store order.
     */
    public static List<Map<String, Object>> recommend(JsonObject store, GatewayStandIn.Call call) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : store.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("online").getAsBoolean()) {
                goods.add(element.getAsJsonObject());
            }
        }
        String session = call.headers.get("bduss");
        if ("open".equals(call.cookies.get("PERSON_RECOMMEND")) && session != null && !session.isEmpty()) {
            Collections.shuffle(goods, new Random(session.hashCode()));
        }
        int page = Math.max(1, Integer.parseInt(call.param("page") == null ? "1" : call.param("page")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, goods.size()); i++) {
            list.add(item(store, goods.get(i)));
        }
        return list;
    }

    /** A HomeRecommendModel of a goods: its lowest SKU price in yuan, its shop and place. */
    public static Map<String, Object> item(JsonObject store, JsonObject goods) {
        String id = goods.get("id").getAsString();
        JsonObject shop = shop(store, goods.get("shop").getAsString());
        long fen = Long.MAX_VALUE;
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            fen = Math.min(fen, sku.getAsJsonObject().get("price").getAsLong());
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("fullName", goods.get("title").getAsString());
        item.put("fullProviderName", shop.get("name").getAsString());
        item.put("location", shop.get("province").getAsString() + " " + shop.get("city").getAsString());
        item.put("price", String.format("%d.%02d", fen / 100, fen % 100));
        item.put("pCurrency", "元");
        item.put("unit", goods.get("unit").getAsString());
        item.put("cpaDuration", shop.get("years").getAsString());
        item.put("allowPurchase", 1);
        item.put("picUrl", picture(color(id)));
        // sv_cr=0 asks the app for its native goods page
        item.put("jumpUrl", "/land?id=" + id + "&category="
                + URLEncoder.encode(goods.get("category").getAsString(), StandardCharsets.UTF_8)
                + "&sv_cr=0");
        return item;
    }

    public static JsonObject goods(JsonObject store, String id) {
        for (JsonElement goods : store.getAsJsonArray("goods")) {
            if (id.equals(goods.getAsJsonObject().get("id").getAsString())) {
                return goods.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no goods " + id);
    }

    public static JsonObject shop(JsonObject store, String xzhid) {
        for (JsonElement shop : store.getAsJsonArray("shops")) {
            if (xzhid.equals(shop.getAsJsonObject().get("xzhid").getAsString())) {
                return shop.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no shop " + xzhid);
    }

    /** A light colour of its own for each name. */
    public static String color(String name) {
        return String.format("#%06X", Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.35f, 0.95f) & 0xFFFFFF);
    }

    /** A 4x4 PNG of one colour as a data: URI. */
    public static String picture(String color) {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16; i++) {
            image.setRGB(i % 4, i / 4, Color.decode(color).getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
