/*
 * Stand-in server for the app's REST API (the real servers cannot be reached here).
 * A JDK HttpServer on 127.0.0.1 that answers ApiService's paths in the envelope the app reads
 * ({"code":"200","message":...,"data":...}), keeping every record in memory (Store).
 * Endpoint groups are classes in this package with a static register(StubServer) method.
 */
package com.taldeza.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** Endpoint groups, loaded by name; a group that is not there yet is skipped. */
    private static final String[] GROUPS = {"CommonEndpoints", "TakePenEndpoints", "PlatAccountEndpoints",
            "FlexibleEndpoints", "ReportEndpoints", "StartEndpoints", "LoginEndpoints", "PersonalEndpoints"};

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A failure answered as a non-success envelope. */
    public static class Fail extends RuntimeException {
        public final String code;
        /** Optional data sent with the failure (e.g. a flag the app reads from the error body). */
        public Object data;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this("400", message);
        }
    }

    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String path, String method) {
            this.path = path;
            this.method = method;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        /** A parameter that must be present and non-empty. */
        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("参数" + name + "不能为空");
            }
            return value.trim();
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double getDouble(String name, double fallback) {
            try {
                return Double.parseDouble(get(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public final Store store = new Store();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        stub.reset();
        return stub;
    }

    /** Empties the store and registers every endpoint group anew (groups may seed the store from their data files). */
    public synchronized void reset() {
        synchronized (store) {
            routes.clear();
            store.clear();
            for (String group : GROUPS) {
                try {
                    Class.forName("com.taldeza.stubserver." + group)
                            .getMethod("register", StubServer.class).invoke(null, this);
                } catch (ClassNotFoundException ignored) {
                    // group not written yet
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(group, e);
                }
            }
        }
    }

    /** The base URL to give the app, e.g. through System.setProperty("remember.server", url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler for a path as ApiService writes it, e.g. "newinvest/addLoan" or "member.php?mod=x&action=y". */
    public void route(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    private static String trim(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = trim(exchange.getRequestURI().getPath());
        Request request = new Request(path, exchange.getRequestMethod());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.contains("x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            // paths such as member.php?mod=..&action=.. are routed with their mod/action query
            String action = request.params.get("action");
            handler = action == null ? null : routes.get(path + "?mod=" + request.params.get("mod") + "&action=" + action);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", "404");
            envelope.put("message", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(request);
                }
                if (data instanceof byte[]) {
                    answer(exchange, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                envelope.put("code", "200");
                envelope.put("message", "success");
                envelope.put("data", data);
            } catch (Fail fail) {
                envelope.put("code", fail.code);
                envelope.put("message", fail.getMessage());
                if (fail.data != null) {
                    envelope.put("data", fail.data);
                }
            } catch (Exception e) {
                envelope.put("code", "500");
                envelope.put("message", String.valueOf(e));
            }
        }
        answer(exchange, status, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A handler that returns byte[] is answered raw (an uploaded picture, a download), without the envelope. */
    private static void answer(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
