// Gateway paths of the mini-program shell's start (SwanActivity): the agreement versions the
// privacy re-consent dialog compares with, and the maker's update service (the release record the
// clientupdate stand-in compares the installed version with, and the package it downloads), and
// the mini-program engine's package downloads and secure transport (bdtls), and the engine's own
// server (URLConfig): pinned mini-programs, the account-card component, the package service and the
// LLM chat and embeddings.
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.swan.bdtls.DH;
import com.baidu.swan.bdtls.open.BdtlsMessageHelper;
import com.baidu.swan.bdtls.open.model.Bdtls;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.protocol.Record;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public class SwanRoutes {
    /**
     * The privacy policy (accord "2") in force; publishing a new one raises it.
     */
    public static String agreementVersion;
    /**
     * The newest release: versionCode, versionName and, when given, changelog and force ("1").
     */
    public static JsonObject update;

    public static void install(GatewayStandIn g) {
        agreementVersion = g.store.get("agreementVersion").getAsString();
        update = g.store.getAsJsonObject("update").deepCopy();
        g.on("/accord/getAccordVersion", call -> {
            // Only the privacy policy is versioned; an accordId asks for that accord alone.
            List<Map<String, String>> accords = new ArrayList<>();
            String accordId = call.param("accordId");
            if (accordId == null || accordId.isEmpty() || "2".equals(accordId)) {
                Map<String, String> privacy = new LinkedHashMap<>();
                privacy.put("accordId", "2");
                privacy.put("version", agreementVersion);
                accords.add(privacy);
            }
            return accords;
        });
        g.on("/clientupdate/release", call -> {
            JsonObject release = update.deepCopy();
            release.addProperty("downurl", "/clientupdate/package?vercode=" + release.get("versionCode").getAsInt());
            return release;
        });
        // The package's bytes are the envelope: the stand-in's installer only needs a file.
        g.on("/clientupdate/package", call -> "release " + update.get("versionName").getAsString());
        // The package service's downloads (the web kernel "sailor"): each file's bytes name it.
        g.on("/swan/sailor/*", call -> ("sailor kernel " + call.path.substring(call.path.lastIndexOf('/') + 1))
                .getBytes(StandardCharsets.UTF_8));
        installBdtls(g);
        installEngineServer(g);
    }

    // The secure transport's (bdtls) server side. POST /bdtls with the form field "data" (a base64
    // record): a handshake record (a client hello) is answered with a server hello that gives the
    // session a ticket; an application record for a known ticket is opened, answered by the
    // stand-in's own handler of the query's "path" and sealed back. Refusals are alert records.

    /** The server's RSA private key; its public half is the client's RSA.SERVER_PUBLIC_KEY. */
    public static final String BDTLS_PRIVATE_KEY = "MIICfkYFMHLJZjrziflS4b1BAWQZJXITOqDrnjFdSdHKUrGGSNi+qm8BQ1piZ/dGyBZ9fMS96J0LOsjjTfQCNLm2E+Cr59p5"
            + "TcsljIqf58ZA09XpaLAbpfpvjipDvS2By59jBQLA1znJb2nEkK7HEZ8GJb2wkf+VBb5YKSy5WI5JOwyPRDCYxBgcknlEHRt4"
            + "YjridnbUfxZT6cAT2TTtVRopvprYQvQVBYZPmMSgyyIUnpvf3gnFVk48FSB/OzFWcGZB+M84FOgtW9LxabswV1YyYUqz71Um"
            + "PithJhQ+3Qrdkj/GN2xgVWnn+QBY0s3LhwC6OrKRrjOzsMzz2DZQo6KkK52N2vA/DK/XBGOQrFrNHadlFGV+9BRuI8VfdOyk"
            + "mPNTPdhFpvWhXmr5qKYNWDFoSFA8sLjgUJUnC7qTCYYqzKtIpXI07cmW42jvQ0JVVYTLYLB4PSWuZDQq9iTOv7NGOA8d4DFM"
            + "mbN4cbHWEd4EANChTXjNGOGPTg8W55Ja4tELFxw6Llu0cA3NPSjHiPlJxI1C72NBfVMbQO5ypuPvATJBVPhuAoy4yF4eVPWW"
            + "bAkpSlIFz3V3HYdaHvWnrcx1TDXw8MtJpDdJJweBUNcOkBlnylyjGSvBek8Pdrqk4ga/LoSjeHN4YvxAUPAbogg4rVduEYYN"
            + "AIzfHU8WGRUhh+pGpQVRXjKhXi4kOdcM1nyuPbUIdtrPBvlC+NgGChBDBg2Tqin0mGW0tmsGSNCsMo2n/VG602kYMCJlW3Kb"
            + "S46VoufUFlwU5Y1VffanCoSuQdT6m6vH0ZH0pUhlquoEhYtP8vMkfkP5y0vILNP0JOmoiM19de6WuJ3=";
    /** Off: every hello gets the "down grade" alert, and clients send their requests plain. */
    public static volatile boolean bdtlsEnabled = true;
    /** Record keys by ticket (base64); forgetting one makes its client handshake again. */
    public static final Map<String, byte[]> bdtlsSessions = new ConcurrentHashMap<>();
    public static final AtomicInteger bdtlsHandshakes = new AtomicInteger();

    static void installBdtls(GatewayStandIn g) {
        g.on("/bdtls", call -> {
            try {
                return bdtls(g, call);
            } catch (GatewayStandIn.GatewayError e) {
                throw e;
            } catch (Exception e) {
                throw new GatewayStandIn.GatewayError(500, String.valueOf(e));
            }
        });
    }

    static Object bdtls(GatewayStandIn g, GatewayStandIn.Call call) throws Exception {
        BdtlsModel.RecordParams record = Record.parseRecord(Base64.getDecoder().decode(String.valueOf(call.param("data"))));
        if (record == null) {
            throw new GatewayStandIn.GatewayError(400, "not a bdtls record");
        }
        try {
            if (record.getSchemeType() == BdtlsMessageHelper.TYPE_HANDSHAKE) {
                return serverHello(record.getScheme());
            }
            byte[] key = bdtlsSessions.get(Base64.getEncoder().encodeToString(
                    Bdtls.ApplicationData.parseFrom(record.getScheme()).getTicket().toByteArray()));
            if (key == null) {
                return alert("unknown ticket");
            }
            String body = record.getContent() == null ? ""
                    : new String(BdtlsMessageHelper.open(key, record.getContent()), StandardCharsets.UTF_8);
            GatewayStandIn.Call inner = new GatewayStandIn.Call();
            inner.method = call.param("method");
            inner.path = call.param("path");
            inner.headers = call.headers;
            inner.cookies = call.cookies;
            if (body.trim().startsWith("{")) {
                inner.json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                GatewayStandIn.form(body, inner.params);
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            GatewayStandIn.Handler handler = g.routes.get(inner.path);
            try {
                if (handler == null) {
                    throw new GatewayStandIn.GatewayError(404, "no such path: " + inner.path);
                }
                Object data = handler.handle(inner);
                if (data instanceof byte[]) {
                    // a file or the engine server's own JSON, not an envelope
                    return Record.buildRecord(BdtlsMessageHelper.record(BdtlsMessageHelper.TYPE_APPLICATION,
                            record.getScheme(), BdtlsMessageHelper.seal(key, (byte[]) data)));
                }
                envelope.put("status", 0);
                envelope.put("msg", "");
                envelope.put("data", data);
            } catch (GatewayStandIn.GatewayError e) {
                envelope.put("status", e.status);
                envelope.put("msg", e.getMessage());
            }
            byte[] sealed = BdtlsMessageHelper.seal(key, new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
            return Record.buildRecord(BdtlsMessageHelper.record(BdtlsMessageHelper.TYPE_APPLICATION, record.getScheme(), sealed));
        } catch (GeneralSecurityException e) {
            return alert("bad record mac");
        }
    }

    /** Checks the client hello, agrees a DH key with it and answers with a server hello record. */
    static byte[] serverHello(byte[] scheme) throws Exception {
        if (scheme[0] != 1) {
            return alert("not a client hello");
        }
        if (!bdtlsEnabled) {
            return alert("down grade");
        }
        int clientPublic = 0;
        for (Bdtls.Extension extension : Bdtls.ClientHello.parseFrom(Arrays.copyOfRange(scheme, 1, scheme.length)).getExtensionsList()) {
            byte[] data = extension.getData().toByteArray();
            if (extension.getType() == 0) {
                clientPublic = BdtlsMessageHelper.bytesToInt(rsa(Cipher.DECRYPT_MODE, data));
            } else if (extension.getType() == 2 && BdtlsMessageHelper.bytesToInt(data) != DH.GROUP_ID) {
                return alert("down grade");
            } else if (extension.getType() == 3 && !new String(data, StandardCharsets.UTF_8).matches("[0-9a-f]{32}")) {
                return alert("pkg sign fail");
            }
        }
        int secret = DH.getDHSecret();
        int serverPublic = DH.getDHPublicKey(DH.GROUP_ID, secret);
        byte[] random = new byte[32];
        byte[] ticket = new byte[16];
        DH.RANDOM.nextBytes(random);
        DH.RANDOM.nextBytes(ticket);
        bdtlsSessions.put(Base64.getEncoder().encodeToString(ticket),
                BdtlsMessageHelper.hmac(DH.getDHSecretKey(clientPublic, serverPublic, secret), random));
        bdtlsHandshakes.incrementAndGet();
        byte[] hello = Bdtls.ServerHello.newBuilder()
                .addExtensions(Bdtls.Extension.newBuilder().setType(0)
                        .setData(ByteString.copyFrom(rsa(Cipher.ENCRYPT_MODE, BdtlsMessageHelper.intToBytes(serverPublic)))))
                .setTicket(ByteString.copyFrom(ticket)).setLifetime(3600)
                .setRandomBytes(ByteString.copyFrom(random)).toByteArray();
        byte[] withType = new byte[hello.length + 1];
        withType[0] = 2;
        System.arraycopy(hello, 0, withType, 1, hello.length);
        return Record.buildRecord(BdtlsMessageHelper.record(BdtlsMessageHelper.TYPE_HANDSHAKE, withType, null));
    }

    static byte[] alert(String description) {
        byte[] alert = Bdtls.Alert.newBuilder().setLevel(2).setDescription(ByteString.copyFromUtf8(description)).toByteArray();
        return Record.buildRecord(BdtlsMessageHelper.record(BdtlsMessageHelper.TYPE_ALERT, alert, null));
    }

    /** RSA with the server's private key: opens what clients sealed, seals what they open. */
    static byte[] rsa(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(BDTLS_PRIVATE_KEY))));
        return cipher.doFinal(data);
    }

    // The engine's own server answers {"errno": 0, "msg": "", "data": ...} (errors: a non-zero errno
    // with msg and tipmsg), not the gateway's envelope, so its paths return that JSON as bytes.
    // The user is the "BDUSS" cookie of the engine's cookie jar (the signed-in session value).

    /** The mini-programs the server knows (appkey, app_name, app_icon, frame_type, pay_protected). */
    public static final Map<String, JsonObject> programs = new LinkedHashMap<>();
    /** The accounts of the account-card component, by id. */
    public static final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Pinned mini-programs per user: appkey -> pinning time. */
    public static final Map<String, Map<String, Long>> pinned = new ConcurrentHashMap<>();
    /** Followers per account id. */
    public static final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
    public static final AtomicInteger chats = new AtomicInteger();

    static byte[] answer(int errno, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errno", errno);
        body.put("msg", msg);
        body.put("tipmsg", msg);
        body.put("data", data);
        return new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    static String cookieUser(GatewayStandIn.Call call) {
        String session = call.cookies.get("BDUSS");
        return session == null || session.isEmpty() ? null : session;
    }

    static JsonObject body(GatewayStandIn.Call call) {
        return call.json != null ? call.json : new JsonObject();
    }

    static void installEngineServer(GatewayStandIn g) {
        JsonObject seed = GatewayStandIn.seed("swan");
        for (JsonElement program : seed.getAsJsonArray("programs")) {
            programs.put(program.getAsJsonObject().get("appkey").getAsString(), program.getAsJsonObject());
        }
        for (JsonElement account : seed.getAsJsonArray("baijiahao")) {
            accounts.put(account.getAsJsonObject().get("id").getAsString(), account.getAsJsonObject());
        }
        g.on("/ma/stick/list", call -> {
            String user = cookieUser(call);
            if (user == null) {
                return answer(401, "not logged in", null);
            }
            // Latest pinned first.
            List<Map.Entry<String, Long>> entries = new ArrayList<>(pinned.getOrDefault(user, new HashMap<>()).entrySet());
            entries.sort(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder()));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Long> entry : entries) {
                JsonObject program = programs.get(entry.getKey());
                JsonObject meta = new JsonObject();
                for (String field : new String[]{"app_name", "app_icon", "frame_type", "pay_protected"}) {
                    meta.add(field, program.get(field));
                }
                JsonObject item = new JsonObject();
                item.addProperty("appkey", entry.getKey());
                item.addProperty("time", entry.getValue());
                item.add("meta", meta);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return answer(0, "", data);
        });
        g.on("/ma/stick/add", call -> {
            String user = cookieUser(call);
            JsonArray items = body(call).getAsJsonArray("items");
            if (user == null || items == null) {
                return answer(user == null ? 401 : 400, user == null ? "not logged in" : "items missing", null);
            }
            Map<String, Long> mine = pinned.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
            Map<String, Long> added = new LinkedHashMap<>();
            for (JsonElement item : items) {
                String appKey = item.getAsJsonObject().get("appkey").getAsString();
                if (!programs.containsKey(appKey)) {
                    return answer(404, "unknown mini-program " + appKey, null);
                }
                added.put(appKey, item.getAsJsonObject().get("time").getAsLong());
            }
            Set<String> all = new HashSet<>(mine.keySet());
            all.addAll(added.keySet());
            if (all.size() > 9) {
                return answer(400, "at most 9 pinned", null);
            }
            mine.putAll(added);
            return answer(0, "", null);
        });
        g.on("/ma/stick/delete", call -> {
            String user = cookieUser(call);
            JsonArray appKeys = body(call).getAsJsonArray("appkeys");
            if (user == null || appKeys == null) {
                return answer(user == null ? 401 : 400, user == null ? "not logged in" : "appkeys missing", null);
            }
            Map<String, Long> mine = pinned.getOrDefault(user, new HashMap<>());
            for (JsonElement appKey : appKeys) {
                mine.remove(appKey.getAsString());
            }
            return answer(0, "", null);
        });
        g.on("/ma/component/getconfig", call -> {
            // The guide of the program's own account; an account the user follows is not offered.
            JsonObject data = new JsonObject();
            for (JsonObject account : accounts.values()) {
                if (account.get("app_key").getAsString().equals(call.param("app_key"))
                        && "baijiahao_guide".equals(call.param("component_name"))) {
                    JsonObject config = new JsonObject();
                    config.addProperty("bjh_id", account.get("id").getAsString());
                    config.addProperty("bjh_status", follows(call, account) ? 1 : 0);
                    config.add("interval", account.get("interval"));
                    config.add("blocklist", account.get("blocklist"));
                    data.add("component_config", config);
                }
            }
            return answer(0, "", data);
        });
        g.on("/ma/component/followbaijiahao/detail", call -> {
            JsonObject account = accounts.get(call.param("bjh_id"));
            if (account == null) {
                return answer(404, "no such account", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("concern_status", follows(call, account) ? 1 : 0);
            // data_type 1 asks for the follow state alone.
            if (!"1".equals(call.param("data_type"))) {
                for (String field : new String[]{"name", "avatar", "v_icon", "v_intro", "url"}) {
                    data.add(field, account.get(field));
                }
                int fans = account.get("fans_count").getAsInt() + followers.getOrDefault(account.get("id").getAsString(), Set.of()).size();
                data.addProperty("fans_count", String.valueOf(fans));
                data.addProperty("like_count", account.get("like_count").getAsString());
            }
            return answer(0, "", data);
        });
        g.on("/ma/component/followbaijiahao/receive", call -> {
            String user = cookieUser(call);
            JsonObject body = body(call);
            JsonObject account = accounts.get(body.has("bjh_id") ? body.get("bjh_id").getAsString() : "");
            if (user == null) {
                return answer(401, "not logged in", null);
            }
            if (account == null) {
                return answer(404, "no such account", null);
            }
            Set<String> fans = followers.computeIfAbsent(account.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet());
            String op = body.has("op_type") ? body.get("op_type").getAsString() : "";
            if ("add".equals(op)) {
                fans.add(user);
            } else if ("cancel".equals(op)) {
                fans.remove(user);
            } else {
                return answer(400, "unknown op_type " + op, null);
            }
            return answer(0, "", null);
        });
        // The package service: a program's package record ({"errno", "errmsg", "data"}) and the
        // package it names, whose bytes name the program and its version.
        g.on("/pms/app", call -> {
            String appKey = String.valueOf(call.param("appkey"));
            JsonObject program = programs.get(appKey);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errno", program == null ? 404 : 0);
            body.put("errmsg", program == null ? "no package for " + appKey : "");
            if (program != null) {
                byte[] pkg = appPackage(appKey);
                JsonObject data = program.deepCopy();
                data.addProperty("bundle_id", appKey);
                // Every program is reported at version_code 1, and its size and md5 describe the
                // short text built by appPackage rather than a real package archive.
                data.addProperty("version_code", 1);
                data.addProperty("size", pkg.length);
                data.addProperty("md5", ImRoutes.md5(pkg));
                data.addProperty("download_url", g.baseUrl() + "/pms/pkg/" + appKey);
                body.put("data", data);
            }
            return new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        });
        g.on("/pms/pkg/*", call -> {
            String appKey = call.path.substring(call.path.lastIndexOf('/') + 1);
            if (!programs.containsKey(appKey)) {
                throw new GatewayStandIn.GatewayError(404, "no package for " + appKey);
            }
            return appPackage(appKey);
        });
        g.on("/llm/embeddings", call -> {
            // One vector per input text: its character pairs hashed into EMBEDDING_SIZE buckets,
            // scaled to length 1, so texts sharing wording point the same way.
            JsonElement input = body(call).get("input");
            JsonArray texts = input == null ? new JsonArray() : input.isJsonArray() ? input.getAsJsonArray() : new JsonArray();
            if (input != null && input.isJsonPrimitive()) {
                texts.add(input);
            }
            if (texts.size() == 0) {
                return answer(400, "input is empty", null);
            }
            JsonArray vectors = new JsonArray();
            int tokens = 0;
            for (int i = 0; i < texts.size(); i++) {
                String text = texts.get(i).getAsString();
                // Usage counts one token per character of the input text, not tokens from a real
                // tokenizer as a model service would report, so "prompt_tokens" for "hello" is 5.
                tokens += text.length();
                JsonObject item = new JsonObject();
                item.addProperty("index", i);
                item.add("embedding", embedding(text));
                vectors.add(item);
            }
            JsonObject usage = new JsonObject();
            usage.addProperty("prompt_tokens", tokens);
            JsonObject data = new JsonObject();
            data.add("data", vectors);
            data.add("usage", usage);
            return answer(0, "", data);
        });
        g.on("/llm/chat", call -> {
            // Answers the last user message from the goods on sale whose category it names or
            // whose title contains it.
            JsonArray messages = body(call).getAsJsonArray("messages");
            if (messages == null || messages.size() == 0) {
                return answer(400, "messages is empty", null);
            }
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            if (!"user".equals(last.has("role") ? last.get("role").getAsString() : "")) {
                return answer(400, "the last message must be the user's", null);
            }
            // The reply comes from a fixed template over the goods whose category the question
            // names or whose title contains it, with no model generating text. Each hit shows its
            // lowest SKU price in cents split into yuan, so 1999 is shown as ¥19.99 and 500 as
            // ¥5.00.
            String question = last.get("content").getAsString().trim();
            List<String> found = new ArrayList<>();
            for (JsonElement element : g.store.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                String title = goods.get("title").getAsString();
                if (goods.get("online").getAsBoolean() && !question.isEmpty()
                        && (question.contains(goods.get("category").getAsString()) || title.contains(question))) {
                    long lowest = Long.MAX_VALUE;
                    for (JsonElement sku : goods.getAsJsonArray("skus")) {
                        lowest = Math.min(lowest, sku.getAsJsonObject().get("price").getAsLong());
                    }
                    found.add(String.format("%s（¥%d.%02d起）", title, lowest / 100, lowest % 100));
                }
            }
            String reply = found.isEmpty() ? "没有找到与“" + question + "”相关的商品"
                    : "为您找到" + found.size() + "件相关商品：" + String.join("、", found);
            int prompt = 0;
            for (JsonElement message : messages) {
                prompt += message.getAsJsonObject().get("content").getAsString().length();
            }
            JsonObject usage = new JsonObject();
            usage.addProperty("prompt_tokens", prompt);
            usage.addProperty("completion_tokens", reply.length());
            JsonObject data = new JsonObject();
            data.addProperty("id", "chat-" + chats.incrementAndGet());
            data.addProperty("result", reply);
            data.add("usage", usage);
            return answer(0, "", data);
        });
    }

    static byte[] appPackage(String appKey) {
        return ("swan package " + appKey + " 1").getBytes(StandardCharsets.UTF_8);
    }

    public static final int EMBEDDING_SIZE = 16;

    static JsonArray embedding(String text) {
        double[] vector = new double[EMBEDDING_SIZE];
        // a one-character text is its own pair
        int pairs = Math.max(text.length() - 1, Math.min(text.length(), 1));
        for (int i = 0; i < pairs; i++) {
            vector[Math.floorMod(text.substring(i, Math.min(i + 2, text.length())).hashCode(), EMBEDDING_SIZE)]++;
        }
        double length = Math.sqrt(Arrays.stream(vector).map(v -> v * v).sum());
        JsonArray out = new JsonArray();
        for (double v : vector) {
            out.add(length == 0 ? 0 : v / length);
        }
        return out;
    }

    static boolean follows(GatewayStandIn.Call call, JsonObject account) {
        String user = cookieUser(call);
        return user != null && followers.getOrDefault(account.get("id").getAsString(), Set.of()).contains(user);
    }
}
