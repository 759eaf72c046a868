// Stand-in for the app's servers (the b2b gateway and its API), for tests and the device runner:
// a small HTTP server on 127.0.0.1 answering the paths the app's *Request classes register, in the
// envelope the app parses ({"status": 0, "msg": "", "data": ...}), from an in-memory store seeded
// by seed.json. Each job adds its paths with `on(path, handler)`.
package com.baidu.aipurchase.buyer.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayStandIn {

    /** What a path answers: the envelope's data, or a GatewayError for a non-zero status. */
    public interface Handler {
        Object handle(Call call) throws GatewayError;
    }

    /** A business error: the envelope carries its status and message. */
    public static class GatewayError extends Exception {
        public final int status;

        public GatewayError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: its path, parameters (query, form or JSON body), cookies and headers. */
    public static class Call {
        public String method;
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;
        public Map<String, String> cookies = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json == null ? null : json.get(name);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    public final JsonObject store;
    public final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every call received, oldest first. */
    public final java.util.List<Call> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** CSRF tokens handed out and not yet used, by session ("" before login). */
    public final Map<String, java.util.Set<String>> csrfTokens = new ConcurrentHashMap<>();
    public HttpServer server;

    /** The areas whose paths live in routes/<Area>Routes.java, each with an install(GatewayStandIn). */
    public static final String[] AREAS = {"Home", "Search", "Detail", "Trade", "Order", "Im", "Mine", "Swan", "Web"};

    public GatewayStandIn() {
        store = seed("seed");
        for (String area : AREAS) {
            try {
                Class.forName("com.baidu.aipurchase.buyer.host.routes." + area + "Routes")
                        .getMethod("install", GatewayStandIn.class).invoke(null, this);
            } catch (ClassNotFoundException notYet) {
                // that area has no paths yet
            } catch (Exception e) {
                throw new IllegalStateException(area + " routes", e);
            }
        }
        on("/im/getcsrftoken", call -> {
            Map<String, String> token = new LinkedHashMap<>();
            token.put("csrfToken", java.util.UUID.randomUUID().toString());
            csrfTokens.computeIfAbsent(call.headers.getOrDefault("bduss", ""), k -> ConcurrentHashMap.newKeySet()).add(token.get("csrfToken"));
            return token;
        });
    }

    /** A seed data file of stubs/host (name without .json). */
    public static JsonObject seed(String name) {
        try (InputStream in = GatewayStandIn.class.getResourceAsStream("/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name + ".json not readable", e);
        }
    }

    /** The signed-in user's session value (the sign-in stand-in's "bduss" header); 401 without one. */
    public static String user(Call call) throws GatewayError {
        String session = call.headers.get("bduss");
        if (session == null || session.isEmpty()) {
            throw new GatewayError(401, "请先登录");
        }
        return session;
    }

    /** A state-changing call must carry a token this user was given; each token works once. */
    public void checkCsrf(Call call) throws GatewayError {
        java.util.Set<String> tokens = csrfTokens.get(call.headers.getOrDefault("bduss", ""));
        if (tokens == null || !tokens.remove(String.valueOf(call.param("csrf_token")))) {
            throw new GatewayError(-1, "请求已失效，请重试");
        }
    }

    public GatewayStandIn on(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** Starts on a free loopback port; returns the base URL the app's host setting takes. */
    public String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public void serve(HttpExchange exchange) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        int httpStatus = 200;
        try {
            Call call = parse(exchange);
            calls.add(call);
            // "/dir/*" answers every file of that folder
            Handler handler = routes.getOrDefault(call.path, routes.get(call.path.replaceFirst("[^/]*$", "*")));
            if (handler == null) {
                httpStatus = 404;
                envelope.put("status", 404);
                envelope.put("msg", "no such path: " + call.path);
            } else {
                try {
                    Object data = handler.handle(call);
                    if (data instanceof byte[]) {
                        // a file, not an envelope
                        exchange.sendResponseHeaders(200, ((byte[]) data).length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write((byte[]) data);
                        }
                        return;
                    }
                    envelope.put("status", 0);
                    envelope.put("msg", "");
                    envelope.put("data", data);
                } catch (GatewayError e) {
                    envelope.put("status", e.status);
                    envelope.put("msg", e.getMessage());
                }
            }
        } catch (Exception e) {
            httpStatus = 500;
            envelope.put("status", 500);
            envelope.put("msg", String.valueOf(e));
        }
        try {
            byte[] body = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(httpStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    public static Call parse(HttpExchange exchange) throws Exception {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        form(exchange.getRequestURI().getRawQuery(), call.params);
        exchange.getRequestHeaders().forEach((name, values) -> call.headers.put(name.toLowerCase(), values.get(0)));
        String cookie = call.headers.get("cookie");
        if (cookie != null) {
            // The app may send a leading ";" before its own cookies.
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    call.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = call.headers.getOrDefault("content-type", "");
        if (type.contains("json") && !body.isEmpty()) {
            call.json = JsonParser.parseString(body).getAsJsonObject();
        } else {
            form(body, call.params);
        }
        return call;
    }

    public static void form(String encoded, Map<String, String> into) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
