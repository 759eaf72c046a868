// Gateway paths of the mini-program shell's start (SwanActivity): the agreement versions the
// privacy re-consent dialog compares with, and the maker's update service (the release record the
// clientupdate stand-in compares the installed version with, and the package it downloads), and
// the mini-program engine's package downloads and secure transport (bdtls).
package com.baidu.aipurchase.buyer.host.routes;

import com.baidu.aipurchase.buyer.host.GatewayStandIn;
import com.baidu.swan.bdtls.DH;
import com.baidu.swan.bdtls.open.BdtlsMessageHelper;
import com.baidu.swan.bdtls.open.model.Bdtls;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.protocol.Record;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
    }

    // The secure transport's (bdtls) server side. POST /bdtls with the form field "data" (a base64
    // record): a handshake record (a client hello) is answered with a server hello that gives the
    // session a ticket; an application record for a known ticket is opened, answered by the
    // stand-in's own handler of the query's "path" and sealed back. Refusals are alert records.

    /** The server's RSA private key; its public half is the client's RSA.SERVER_PUBLIC_KEY. */
    public static final String BDTLS_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAIs+ae1WL5ozU/kPzKB5vNR24C5SMrfpSbWVMFr2P+Cp47s1"
            + "TcslyZin66XS52ZijQWxtqmguriVmK5Yi94fVDJI9sjGi2iEuN9OBX4VZi9his+HVg3MVKa3JL9TMfuHHTMXvDrdeyyWRVe0"
            + "YjriomgDahTE3mPH9PCkOVnwfzzFAgMBAAECgYAbsnKHjxkw5vzREd92HED/UhYNoLQN+Q18XQydS1YxbhmqZ1PuELok72Hk"
            + "PithJkE+3Lakzx/VD4yrQVmw+TJZ8d9CfiQ9NiGNjrFcrPyx8TBHa6EwP38S4uN/KM/FAACNuJvQTatrGAZ+4MUvK0RdzLyz"
            + "mPNTHusYucHuPdh0gQJBAOLpFNP6cCzuBDPcI7uZMOXrxXgGzWO21aaK41dtX8TJSRZKLZK1SXCkSTFe4gWHf7FBYE3p1YQE"
            + "mbN4vrXEXj0CQQCdGDjAPVNCXz8D38Mr0jMTVuq4Lww8pA3TSKzYrSoZaT8N57RXqTNwEJ8jzqPfKBVPNBafMec4bT5qYHWH"
            + "bAkpAkEAn3X9VRriSjDaczd5RRTa8DlIhJkDLdgHPQrNyVrrundaDXgDnt4Xxjkt1qw/WnNmoUK4UwjJLAWvnhh0rXhaYQJB"
            + "AIzfGJ0DITNml+qQcMNOFnEkQw1xWybR8nfiNuWCuzrYTyvX+LeXSkIXFa4Vcov9tMY2roaJSJAoHo1j/GC496kCQGXbO8Bb"
            + "S46VrwhNCitD3F1PqrscZfNkJvA5i8sJ3OT0yRwkvtwRlGeS6lSwfkZ4u8aKKXG4JFqquW11wi8SmD0=";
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
}
