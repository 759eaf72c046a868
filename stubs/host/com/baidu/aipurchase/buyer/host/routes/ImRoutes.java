// Gateway stand-in paths of messages (IM) and purchase enquiries: each user's chat sessions and their
// messages (polled after the last id), read marks and unread counts, pin/unpin/delete, the sellers'
// welcome questions and their answers, chat tokens (abdr -> chat url -> page session), chat pictures
// stored by a BOS-style PUT, enquiry images by a multipart upload, SMS codes and enquiries.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.Call;
import com.baidu.aipurchase.buyer.host.GatewayStandIn.GatewayError;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ImRoutes {

    public static final String API = "/crm/web/b2b";
    public static final String BUCKET = "im-chat";
    public static final JsonObject SEED = GatewayStandIn.seed("im");
    /** One lock for all IM state: the server's thread and the tests' helpers both change it. */
    public static final Object LOCK = new Object();
    /** Message ids rise over all sessions, so "after the poll's last id" is a plain comparison. */
    public static final AtomicLong ids = new AtomicLong(1000);
    /** Chat state by the user's session value (the bduss header). */
    public static final Map<String, Inbox> inboxes = new ConcurrentHashMap<>();
    /** Stored files by their path on this server (/bos/..., /appendix/file/..., /static/...). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** BOS session token handed out for each bucket/key not yet uploaded. */
    public static final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    public static final Map<String, String> abdrTokens = new ConcurrentHashMap<>();
    /** Chat token -> {bduss, shop, prodInfo, goods id from the page url}. */
    public static final Map<String, String[]> chatTokens = new ConcurrentHashMap<>();
    /** Enquiry attachment id -> {owner bduss, url}. */
    public static final Map<String, String[]> appendixes = new ConcurrentHashMap<>();
    /** Last SMS code and its time by phone number. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    public static final Map<String, Long> captchaTimes = new ConcurrentHashMap<>();
    public static final List<JsonObject> enquiries = new CopyOnWriteArrayList<>();
    public static final Random random = new Random();
    /** The base URL of the running server, for URLs made outside a call (seeded pictures). */
    public static String baseUrl = "";

    public static class Msg {
        public long id;
        public String fromId;
        public String toId;
        public int type;
        public JsonElement body;
        public String extInfo;
        public long time = System.currentTimeMillis();
    }

    public static class Session {
        public String id;
        public String toId;
        public String name;
        public int chatType = 1;
        public int topStatus;
        /** 0 once deleted; a new message or chat token brings the session back. */
        public int chatStatus = 1;
        /** Inbox change number of the last change (seq) and of the deletion (delSeq). */
        public long seq;
        public long delSeq;
        /** The last message id the buyer has read, and the one the seller has read. */
        public long buyerRead;
        public long sellerRead;
        public JsonObject viewItem;
        public final List<Msg> msgs = new CopyOnWriteArrayList<>();
    }

    public static class Inbox {
        public String bduss;
        public String uid;
        public String name;
        /** Rises with every change of a session; the list's offsets are this number. */
        public long seq;
        public final Map<String, Session> sessions = new LinkedHashMap<>();

        public void touch(Session s) {
            s.seq = ++seq;
        }
    }

    public static void install(GatewayStandIn g) {
        files.put("/static/a2.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // Raw bytes (BOS PUTs, multipart uploads, file downloads) bypass the JSON call parser: their
        // contexts join the server once it exists.
        Thread opener = new Thread(() -> {
            for (int i = 0; i < 60_000 && g.server == null; i++) {
                sleep(10);
            }
            if (g.server != null) {
                for (String prefix : new String[]{"/bos/", "/appendix/", "/static/"}) {
                    g.server.createContext(prefix, exchange -> raw(g, exchange));
                }
            }
        }, "im-upload-contexts");
        opener.setDaemon(true);
        opener.start();

        api(g, "/im/chat/listByPage", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject page = obj(call, "page");
            int size = page.has("pageSize") ? Math.max(1, page.get("pageSize").getAsInt()) : 100;
            int start = page.has("startNo") ? Math.max(1, page.get("startNo").getAsInt()) : 1;
            List<Session> live = new ArrayList<>();
            for (Session s : box.sessions.values()) {
                if (s.chatStatus != 0) {
                    live.add(s);
                }
            }
            live.sort(Comparator.comparingInt((Session s) -> -s.topStatus).thenComparing(s -> -score(s)));
            JsonArray data = new JsonArray();
            for (int i = (start - 1) * size; i < Math.min(live.size(), start * size); i++) {
                data.add(json(box, live.get(i)));
            }
            return sessionPage(box, data);
        });
        api(g, "/im/chat/pollLeastest", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject c = obj(call, "condition");
            long added = c.has("addLastOffset") ? c.get("addLastOffset").getAsLong() : 0;
            long deleted = c.has("delLastOffset") ? c.get("delLastOffset").getAsLong() : 0;
            JsonArray data = new JsonArray();
            for (Session s : box.sessions.values()) {
                if (s.chatStatus != 0 ? s.seq > added : s.delSeq > deleted) {
                    data.add(json(box, s));
                }
            }
            return sessionPage(box, data);
        });
        api(g, "/im/chat/operate", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "reqParam");
            Session s = session(box, str(p, "sessionId"));
            // The session list sends 20 to pin, -20 to unpin and 10 to delete.
            switch (p.has("op") ? p.get("op").getAsInt() : 0) {
                case 20:
                    s.topStatus = 1;
                    break;
                case -20:
                    s.topStatus = 0;
                    break;
                case 10:
                    s.chatStatus = 0;
                    s.delSeq = ++box.seq;
                    return null;
                default:
                    throw new GatewayError(1, "不支持的操作");
            }
            box.touch(s);
            return null;
        });
        api(g, "/im/chat/messages", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "chatParam");
            Session s = session(box, str(p, "sessionId"));
            int size = p.has("pageSize") ? Math.max(1, p.get("pageSize").getAsInt()) : 20;
            // orderType "1" asks for the page before msgId, anything else for the latest page.
            long before = "1".equals(str(p, "orderType")) ? id(str(p, "msgId"), Long.MAX_VALUE) : Long.MAX_VALUE;
            List<Msg> older = new ArrayList<>();
            for (Msg m : s.msgs) {
                if (m.id < before) {
                    older.add(m);
                }
            }
            JsonObject page = new JsonObject();
            page.add("chatMsg", msgs(s, older.subList(Math.max(0, older.size() - size), older.size())));
            page.addProperty("pageNum", 1);
            page.addProperty("readMsgId", String.valueOf(s.sellerRead));
            return page;
        });
        api(g, "/im/chat/pollMsg", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "param");
            Session s = session(box, str(p, "sessionId"));
            long after = id(str(p, "msgId"), 0);
            int size = p.has("pageSize") ? Math.max(1, p.get("pageSize").getAsInt()) : 20;
            List<Msg> newer = new ArrayList<>();
            for (Msg m : s.msgs) {
                if (m.id > after && newer.size() < size) {
                    newer.add(m);
                }
            }
            JsonObject poll = new JsonObject();
            poll.add("chatMsg", msgs(s, newer));
            poll.addProperty("readMsgId", String.valueOf(s.sellerRead));
            return poll;
        });
        api(g, "/im/chat/agent/read", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "chatParam");
            Session s = session(box, str(p, "sessionId"));
            s.buyerRead = Math.max(s.buyerRead, id(str(p, "msgId"), 0));
            return null;
        });
        api(g, "/im/chat/sendMsg", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "param");
            Session s = session(box, str(p, "sessionId"));
            if (s.chatType == 2) {
                throw new GatewayError(1, "服务号暂不接收消息");
            }
            int type = p.has("msgType") ? p.get("msgType").getAsInt() : 0;
            String text = str(p, "msgBody");
            if (text == null || text.trim().isEmpty()) {
                throw new GatewayError(1, "消息不能为空");
            }
            JsonElement body;
            if (type == 1) {
                body = new JsonPrimitive(text);
            } else if (type == 2 || type == 6) {
                // pictures and product cards come as the JSON text of their file or product
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (Exception e) {
                    throw new GatewayError(1, "消息格式错误");
                }
            } else {
                throw new GatewayError(1, "不支持的消息类型");
            }
            Msg m = add(box, s, box.uid, type, body);
            m.extInfo = str(p, "extInfo");
            s.buyerRead = m.id;
            JsonObject sent = new JsonObject();
            sent.addProperty("msgId", m.id);
            return sent;
        });
        api(g, "/im/chat/enter", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            Session s = session(box, str(obj(call, "param"), "sessionId"));
            JsonObject reply = SEED.getAsJsonObject("autoReply").getAsJsonObject(s.toId);
            // A seller with welcome questions greets each session once.
            boolean greeted = s.msgs.stream().anyMatch(m -> m.type == 8);
            if (reply != null && !greeted) {
                JsonObject welcome = new JsonObject();
                welcome.addProperty("welcomeWords", reply.get("welcomeWords").getAsString());
                welcome.addProperty("pushBatchId", "b" + ids.incrementAndGet());
                JsonArray questions = new JsonArray();
                for (JsonElement q : reply.getAsJsonArray("questions")) {
                    JsonObject question = new JsonObject();
                    question.add("questionId", q.getAsJsonObject().get("questionId"));
                    question.add("questionContent", q.getAsJsonObject().get("questionContent"));
                    questions.add(question);
                }
                welcome.add("questionList", questions);
                add(box, s, s.toId, 8, welcome);
            }
            return null;
        });
        api(g, "/im/chat/welcome/clickQuestion", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "param");
            Session s = session(box, str(p, "sessionId"));
            JsonObject reply = SEED.getAsJsonObject("autoReply").getAsJsonObject(s.toId);
            String batch = str(p, "pushBatchId");
            boolean asked = s.msgs.stream().anyMatch(m -> m.type == 8
                    && batch != null && batch.equals(str(m.body.getAsJsonObject(), "pushBatchId")));
            if (reply != null && asked) {
                for (JsonElement q : reply.getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("questionId").getAsString().equals(str(p, "questionId"))) {
                        add(box, s, s.toId, 1, q.getAsJsonObject().get("answer"));
                        return null;
                    }
                }
            }
            throw new GatewayError(1, "问题不存在");
        });
        api(g, "/im/chat/getChatPageSession", call -> {
            String bduss = GatewayStandIn.user(call);
            String[] token = chatTokens.get(String.valueOf(call.param("token")));
            if (token == null || !(token[0].equals(bduss) || token[0].isEmpty())) {
                throw new GatewayError(1, "会话已失效，请重新打开");
            }
            Inbox box = inbox(bduss);
            Session s = openSession(box, shop(g, token[1]));
            // the goods the chat was started from becomes the purpose-product card
            if (token[2] != null && token[2].startsWith("{")) {
                s.viewItem = JsonParser.parseString(token[2]).getAsJsonObject();
                s.viewItem.addProperty("landId", token[3]);
            }
            JsonObject page = new JsonObject();
            page.addProperty("sessionId", s.id);
            page.addProperty("fromId", box.uid);
            page.addProperty("fromName", box.name);
            page.addProperty("toId", s.toId);
            page.addProperty("toName", s.name);
            page.add("hisTrail", new JsonArray());
            page.add("viewItem", s.viewItem);
            JsonObject info = new JsonObject();
            info.add("chatPageParam", page);
            return info;
        });
        api(g, "/im/chat/queryImUnreadCount", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject count = new JsonObject();
            count.addProperty("imUnReadCount", unread(box));
            return count;
        });
        gw(g, "/im/getChatInfo", call -> {
            JsonObject info = new JsonObject();
            JsonObject shop = findShop(g, call.param("toId"));
            if (shop != null) {
                JsonObject vendor = new JsonObject();
                vendor.addProperty("shopUrl", g.baseUrl() + "/m/shop?xzhid_member=" + shop.get("xzhid").getAsString());
                vendor.add("phoneNumber", shop.get("phone"));
                info.add("vendor", vendor);
            }
            return info;
        });
        gw(g, "/abdr/app", call -> {
            String device = call.param("equipmentId");
            if (device == null || device.isEmpty()) {
                throw new GatewayError(1, "参数错误");
            }
            String token = "ab" + UUID.randomUUID().toString().replace("-", "");
            abdrTokens.put(token, device);
            return token;
        });
        gw(g, "/im/getchaturlajax", call -> {
            // pages fetch this token ahead, guests too; the chat itself (getChatPageSession) needs the login
            String bduss = call.headers.getOrDefault("bduss", "");
            if (!abdrTokens.containsKey(String.valueOf(call.param("__abbaidu_20181211_")))) {
                throw new GatewayError(1, "请求异常，请稍后重试");
            }
            JsonObject shop = shop(g, call.param("lxzhid"));
            String token = UUID.randomUUID().toString();
            // a goods page sends its address (.../land?id=<goods id>) and the goods it shows
            String url = String.valueOf(call.param("url"));
            chatTokens.put(token, new String[]{bduss, shop.get("xzhid").getAsString(), call.param("prodInfo"),
                    url.matches(".*[?&]id=[^&]+.*") ? url.replaceAll(".*[?&]id=([^&]+).*", "$1") : null});
            JsonObject chat = new JsonObject();
            chat.addProperty("token", token);
            return chat;
        });
        api(g, "/im/buyer/attachment/getFileToken", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            String name = String.valueOf(str(obj(call, "param"), "fileName")).replaceAll("[^A-Za-z0-9._-]", "_");
            String key = box.uid + "/" + ids.incrementAndGet() + "-" + name;
            String sessionToken = UUID.randomUUID().toString();
            uploadTokens.put(BUCKET + "/" + key, sessionToken);
            JsonObject token = new JsonObject();
            token.addProperty("accessKeyId", "ak" + box.uid);
            // The secret key here is a fresh random value that no path of this stub ever checks; a
            // real BCE temporary credential is used to sign each request.
            token.addProperty("secretAccessKey", UUID.randomUUID().toString());
            token.addProperty("sessionToken", sessionToken);
            token.addProperty("endpoint", g.baseUrl() + "/bos");
            token.addProperty("bucketName", BUCKET);
            token.addProperty("fileKey", key);
            return token;
        });
        api(g, "/im/buyer/attachment/getFileUrl", call -> {
            Inbox box = inbox(GatewayStandIn.user(call));
            JsonObject p = obj(call, "param");
            String key = String.valueOf(str(p, "fileKey"));
            byte[] bytes = files.get("/bos/" + BUCKET + "/" + key);
            if (bytes == null || !key.startsWith(box.uid + "/")) {
                throw new GatewayError(1, "文件不存在");
            }
            JsonObject url = new JsonObject();
            url.addProperty("appId", str(p, "appId"));
            url.addProperty("fileUrl", g.baseUrl() + "/bos/" + BUCKET + "/" + key);
            url.addProperty("fromId", box.uid);
            url.addProperty("toId", str(p, "toId"));
            url.addProperty("md5", md5(bytes));
            url.addProperty("typeCode", 2);
            url.addProperty("typeName", "image");
            return url;
        });
        gw(g, "/feedback/sendcaptcha", call -> {
            g.checkCsrf(call);
            String phone = String.valueOf(call.param("phone_num"));
            if (!phone.matches("1\\d{10}")) {
                throw new GatewayError(1, "请输入正确的手机号");
            }
            Long last = captchaTimes.get(phone);
            if (last != null && System.currentTimeMillis() - last < 60_000) {
                throw new GatewayError(1, "验证码发送过于频繁，请稍后再试");
            }
            captchas.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            captchaTimes.put(phone, System.currentTimeMillis());
            return null;
        });
        gw(g, "/inquiry/submit", call -> {
            g.checkCsrf(call);
            String bduss = GatewayStandIn.user(call);
            JsonObject data;
            try {
                data = JsonParser.parseString(String.valueOf(call.param("data"))).getAsJsonObject();
            } catch (Exception e) {
                throw new GatewayError(1, "询价信息有误");
            }
            String phone = str(data, "phone");
            if (phone == null || !String.valueOf(call.param("captcha")).equals(captchas.get(phone))) {
                throw new GatewayError(1, "验证码错误");
            }
            JsonArray products = data.has("products") ? data.getAsJsonArray("products") : new JsonArray();
            if (products.size() == 0 || str(products.get(0).getAsJsonObject(), "name") == null
                    || str(data, "contact") == null) {
                throw new GatewayError(1, "请完整填写询价信息");
            }
            JsonArray images = new JsonArray();
            if (data.has("appendix_id") && data.get("appendix_id").isJsonArray()) {
                for (JsonElement id : data.getAsJsonArray("appendix_id")) {
                    String[] file = appendixes.get(id.getAsString());
                    if (file == null || !file[0].equals(bduss)) {
                        throw new GatewayError(1, "图片不存在，请重新上传");
                    }
                    images.add(file[1]);
                }
            }
            captchas.remove(phone);
            String id = "iq" + ids.incrementAndGet();
            data.addProperty("inquiry_id", id);
            data.addProperty("buyer", bduss);
            data.add("images", images);
            enquiries.add(data);
            JsonObject result = new JsonObject();
            result.addProperty("inquiry_id", id);
            result.addProperty("jumpUrl", g.baseUrl() + "/m/inquiry/success?inquiry_id=" + id);
            return result;
        });
    }

    /** A path of the API gateway (JSON body, under /crm/web/b2b). */
    public static void api(GatewayStandIn g, String path, GatewayStandIn.Handler handler) {
        gw(g, API + path, handler);
    }

    public static void gw(GatewayStandIn g, String path, GatewayStandIn.Handler handler) {
        g.on(path, call -> {
            synchronized (LOCK) {
                baseUrl = g.baseUrl();
                return handler.handle(call);
            }
        });
    }

    /** The user's inbox, made on first use: the service account, and the seeded chats of a known account. */
    public static Inbox inbox(String bduss) {
        synchronized (LOCK) {
            Inbox box = inboxes.get(bduss);
            if (box != null) {
                return box;
            }
            box = new Inbox();
            box.bduss = bduss;
            box.uid = new BigInteger(bduss.substring(0, 12), 16).toString();
            box.name = "用户" + box.uid.substring(box.uid.length() - 4);
            inboxes.put(bduss, box);
            JsonObject service = SEED.getAsJsonObject("serviceAccount");
            Session s = newSession(box, service.get("toId").getAsString(), service.get("name").getAsString());
            s.chatType = 2;
            for (JsonElement article : service.getAsJsonArray("articles")) {
                JsonObject item = article.getAsJsonObject().deepCopy();
                if (item.has("pic")) {
                    item.addProperty("pic", baseUrl + item.get("pic").getAsString());
                }
                // the article's page on this server, as a WebView loads it
                JsonObject open = item.getAsJsonObject("openModel");
                open.addProperty("path", baseUrl + open.get("path").getAsString());
                JsonObject body = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(item);
                body.add("list", list);
                add(box, s, s.toId, 7, body);
            }
            for (Map.Entry<String, JsonElement> account : SEED.getAsJsonObject("sessions").entrySet()) {
                if (!SapiAccountManager.sessionOf(account.getKey()).equals(bduss)) {
                    continue;
                }
                box.name = account.getKey();
                for (JsonElement e : account.getValue().getAsJsonArray()) {
                    JsonObject seeded = e.getAsJsonObject();
                    JsonObject shop = findShop(null, seeded.get("shop").getAsString());
                    Session chat = newSession(box, shop.get("xzhid").getAsString(), shop.get("name").getAsString());
                    chat.topStatus = seeded.get("topStatus").getAsInt();
                    for (JsonElement me : seeded.getAsJsonArray("messages")) {
                        JsonObject m = me.getAsJsonObject();
                        boolean mine = "buyer".equals(m.get("from").getAsString());
                        Msg msg = add(box, chat, mine ? box.uid : chat.toId, 1, m.get("text"));
                        msg.time = System.currentTimeMillis() - m.get("minutesAgo").getAsLong() * 60_000;
                        if (!m.has("unread")) {
                            chat.buyerRead = msg.id;
                        }
                    }
                }
            }
            return box;
        }
    }

    public static Session newSession(Inbox box, String toId, String name) {
        Session s = new Session();
        s.id = box.uid + "_" + toId;
        s.toId = toId;
        s.name = name;
        box.sessions.put(s.id, s);
        box.touch(s);
        return s;
    }

    /** The user's chat with a shop, made or brought back when a chat token is used. */
    public static Session openSession(Inbox box, JsonObject shop) {
        Session s = box.sessions.get(box.uid + "_" + shop.get("xzhid").getAsString());
        if (s == null) {
            s = newSession(box, shop.get("xzhid").getAsString(), shop.get("name").getAsString());
        } else if (s.chatStatus == 0) {
            s.chatStatus = 1;
            box.touch(s);
        }
        return s;
    }

    public static Session session(Inbox box, String sessionId) throws GatewayError {
        Session s = sessionId == null ? null : box.sessions.get(sessionId);
        if (s == null) {
            throw new GatewayError(1, "会话不存在");
        }
        return s;
    }

    /** Adds a message; a seller's message shows the seller has read what came before it. */
    public static Msg add(Inbox box, Session s, String fromId, int type, JsonElement body) {
        Msg m = new Msg();
        m.id = ids.incrementAndGet();
        m.fromId = fromId;
        m.toId = fromId.equals(box.uid) ? s.toId : box.uid;
        m.type = type;
        m.body = body;
        s.msgs.add(m);
        if (!fromId.equals(box.uid)) {
            s.sellerRead = m.id - 1;
        }
        s.chatStatus = 1;
        box.touch(s);
        return m;
    }

    /**
     * The seller (or service account) of a session says text; sessionId null means the user's
     * latest chat. For tests and the device runner, which play the seller's part.
     */
    public static Msg sellerSays(String bduss, String sessionId, String text) {
        synchronized (LOCK) {
            Inbox box = inbox(bduss);
            Session s = sessionId != null ? box.sessions.get(sessionId) : box.sessions.values().stream()
                    .filter(c -> c.chatType == 1).max(Comparator.comparingLong(ImRoutes::score)).orElse(null);
            if (s == null) {
                return null;
            }
            Msg m = add(box, s, s.toId, 1, new JsonPrimitive(text));
            s.sellerRead = m.id;
            return m;
        }
    }

    /** Messages from others after the user's read mark, over the sessions not deleted. */
    public static int unread(Inbox box) {
        int n = 0;
        for (Session s : box.sessions.values()) {
            for (Msg m : s.msgs) {
                if (s.chatStatus != 0 && !m.fromId.equals(box.uid) && m.id > s.buyerRead) {
                    n++;
                }
            }
        }
        return n;
    }

    public static long score(Session s) {
        return s.msgs.isEmpty() ? 0 : s.msgs.get(s.msgs.size() - 1).time;
    }

    public static JsonObject sessionPage(Inbox box, JsonArray data) {
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("addOffset", box.seq);
        page.addProperty("delOffset", box.seq);
        return page;
    }

    public static JsonObject json(Inbox box, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", s.id);
        o.addProperty("fromId", box.uid);
        o.addProperty("fromName", box.name);
        o.addProperty("toId", s.toId);
        o.addProperty("displayName", s.name);
        o.addProperty("lastMsg", s.msgs.isEmpty() ? "" : preview(s.msgs.get(s.msgs.size() - 1)));
        o.addProperty("chatType", s.chatType);
        o.addProperty("chatStatus", s.chatStatus);
        o.addProperty("topStatus", s.topStatus);
        o.addProperty("sortedScore", score(s));
        o.add("hisTrail", new JsonArray());
        o.add("allHisTrail", new JsonArray());
        return o;
    }

    public static String preview(Msg m) {
        switch (m.type) {
            case 1:
                return m.body.getAsString();
            case 2:
                return "[图片]";
            case 6:
                return "[商品]";
            case 7:
                return str(m.body.getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject(), "title");
            case 8:
                return str(m.body.getAsJsonObject(), "welcomeWords");
            default:
                return "";
        }
    }

    public static JsonArray msgs(Session s, List<Msg> list) {
        JsonArray array = new JsonArray();
        for (Msg m : list) {
            JsonObject o = new JsonObject();
            o.addProperty("msgId", String.valueOf(m.id));
            o.addProperty("sessionId", s.id);
            o.addProperty("fromId", m.fromId);
            o.addProperty("toId", m.toId);
            o.addProperty("msgType", m.type);
            o.addProperty("extInfo", m.extInfo);
            o.addProperty("systemTime", String.valueOf(m.time));
            JsonObject body = new JsonObject();
            body.add("msgBody", m.body);
            body.addProperty("auditResult", 0);
            o.add("msgBody", body);
            array.add(o);
        }
        return array;
    }

    /** A shop by its xzhid ("shop1") or by the number that the cart and shop pages send (1). */
    public static JsonObject findShop(GatewayStandIn g, String xzhid) {
        JsonObject store = g == null ? GatewayStandIn.seed("seed") : g.store;
        for (JsonElement e : store.getAsJsonArray("shops")) {
            String id = e.getAsJsonObject().get("xzhid").getAsString();
            if (id.equals(xzhid) || String.valueOf(TradeRoutes.num(id)).equals(xzhid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject shop(GatewayStandIn g, String xzhid) throws GatewayError {
        JsonObject shop = findShop(g, xzhid);
        if (shop == null) {
            throw new GatewayError(1, "商家不存在");
        }
        return shop;
    }

    /** A nested request object, e.g. {"chatParam": {...}}; empty when absent. */
    public static JsonObject obj(Call call, String name) {
        JsonElement e = call.json == null ? null : call.json.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static long id(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    public static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Byte paths: a BOS PUT with its upload's session token stores the file, a multipart POST to
     * /appendix/upload stores an enquiry image (answering in the gateway envelope), a GET reads a
     * stored file back.
     */
    public static void raw(GatewayStandIn g, HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] in = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod();
            if ("PUT".equals(method) && path.startsWith("/bos/")) {
                String key = path.substring("/bos/".length());
                String token = exchange.getRequestHeaders().getFirst("x-bce-security-token");
                // This stub accepts a PUT on the x-bce-security-token header alone, matched to the
                // one token issued for that exact bucket/key, and reads no Authorization header.
                // BOS, by contrast, also requires a request signed with the access key and secret
                // key.
                if (token == null || !token.equals(uploadTokens.get(key))) {
                    reply(exchange, 403, "text/plain", new byte[0]);
                    return;
                }
                // Each token here works for a single upload and only for its own key. A BOS
                // temporary credential can be used for any number of requests until it expires,
                // within what its policy allows.
                uploadTokens.remove(key);
                files.put(path, in);
                // The success reply here has an empty body and no ETag header, whereas BOS answers
                // a PutObject with an ETag header.
                reply(exchange, 200, "text/plain", new byte[0]);
            } else if ("POST".equals(method) && path.equals("/appendix/upload")) {
                reply(exchange, 200, "application/json;charset=utf-8", appendix(g, exchange, in));
            } else if ("GET".equals(method) && files.containsKey(path)) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
                reply(exchange, 200, type, files.get(path));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    public static byte[] appendix(GatewayStandIn g, HttpExchange exchange, byte[] in) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        String bduss = exchange.getRequestHeaders().getFirst("bduss");
        // Parts are cut on the boundary as bytes (ISO-8859-1 keeps one char per byte).
        String body = new String(in, StandardCharsets.ISO_8859_1);
        String boundary = body.startsWith("--") ? body.substring(0, body.indexOf("\r\n")) : "--";
        byte[] file = null;
        String fileName = "";
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (bduss == null || bduss.isEmpty()) {
            envelope.put("status", 401);
            envelope.put("msg", "请先登录");
        } else if (file == null || file.length == 0 || !"image".equals(fields.get("type"))) {
            envelope.put("status", 1);
            envelope.put("msg", "请选择图片进行上传");
        } else {
            String id = "ap" + ids.incrementAndGet();
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpeg";
            String url = g.baseUrl() + "/appendix/file/" + id + ext.replaceAll("[^A-Za-z0-9.]", "");
            files.put(url.substring(g.baseUrl().length()), file);
            appendixes.put(id, new String[]{bduss, url});
            Map<String, String> data = new LinkedHashMap<>();
            data.put("appendix_id", id);
            data.put("url", url);
            envelope.put("status", 0);
            envelope.put("msg", "");
            envelope.put("data", data);
        }
        return new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
