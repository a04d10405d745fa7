// Stands in for the app's real back-end server (https://ms.selvinor.app/), which is not part of this
// project. It serves every endpoint of the app's Retrofit interfaces from data held in memory (seeded
// from seed.json) over the JDK's own HTTP server.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: routing, the token check, JSON in and out, error bodies in the app's ErrorResponse
 * shape. Settings (system property, else environment variable):
 * enforcer.backend.host / ENFORCER_BACKEND_HOST (default 127.0.0.1),
 * enforcer.backend.port / ENFORCER_BACKEND_PORT (default 0 = any free port),
 * enforcer.backend.seed / ENFORCER_BACKEND_SEED (default stubs/backend/seed.json),
 * enforcer.backend.storage / ENFORCER_BACKEND_STORAGE (upload folder, default a temp folder),
 * enforcer.backend.settleMillis / ENFORCER_BACKEND_SETTLE_MILLIS (pending non-cash payments turn
 * SUCCESS after this many ms; negative = only through POST /stub/payments/{ref}/settle),
 * enforcer.backend.zone (time zone of plain dates and of "today", default the JVM's),
 * enforcer.qr.iv / enforcer.qr.password / enforcer.qr.salt (Qiqo QR key material, see QiqoQrApi).
 */
public final class BackendServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint body. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** A failure reported to the app as an ErrorResponse body (statusCode, title, userMessage). */
    public static final class ApiError extends RuntimeException {
        final int status;
        final String title;

        public ApiError(int status, String title, String message) {
            super(message);
            this.status = status;
            this.title = title;
        }
    }

    /** What a handler answers: a status, and a JSON tree, a text, or bytes. */
    public static final class Reply {
        final int status;
        final Object body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(Object body) {
            return new Reply(200, body instanceof JsonElement ? body : GSON.toJsonTree(body), "application/json");
        }

        public static Reply empty(int status) {
            return new Reply(status, null, null);
        }

        public static Reply text(String text) {
            return new Reply(200, text, "text/plain; charset=utf-8");
        }

        public static Reply bytes(byte[] data, String contentType) {
            return new Reply(200, data, contentType);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** One request as the handlers see it. */
    public static final class Call {
        final HttpExchange exchange;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        JsonObject account;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query value, null when absent or blank (the app sends "" for "no filter"). */
        public String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v;
        }

        public int qInt(String name, int fallback) {
            String v = q(name);
            if (v == null) return fallback;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "ResourceInvalidException", "Invalid number for " + name + ": " + v);
            }
        }

        public String p(String name) {
            return path.get(name);
        }

        public int pInt(String name) {
            try {
                return Integer.parseInt(path.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "ResourceInvalidException", "Invalid id: " + path.get(name));
            }
        }

        public JsonObject json() {
            if (body.length == 0) throw new ApiError(400, "ResourceInvalidException", "Request body is required");
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) throw new ApiError(400, "ResourceInvalidException", "A JSON object is required");
                return e.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw new ApiError(400, "ResourceInvalidException", "Malformed JSON: " + e.getMessage());
            }
        }

        public String contentType() {
            String ct = header("Content-Type");
            return ct == null ? "" : ct;
        }

        /** The location the app works in: its "location" header, else X-TENANT-ID, else 0. */
        public int locationHeader() {
            for (String name : new String[]{"location", "X-TENANT-ID"}) {
                String v = header(name);
                if (v != null) {
                    try {
                        int id = Integer.parseInt(v.trim());
                        if (id > 0) return id;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return 0;
        }

        public String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1");
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([A-Za-z_]+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /** Starts nothing yet; see {@link #start()}. Port 0 picks a free port. */
    public BackendServer(String host, int port, Path seed, Path storage) throws IOException {
        this.store = new Store(seed, storage, settleMillis());
        this.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        AuthApi.register(this);
        LocationApi.register(this);
        OnStreetApi.register(this);
        GateApi.register(this);
        ReservationApi.register(this);
        QuickBookApi.register(this);
        ReportApi.register(this);
        SensorApi.register(this);
        StorageApi.register(this);
        QiqoQrApi.register(this);
    }

    /** Reads host, port, seed and storage from the settings. */
    public BackendServer() throws IOException {
        this(setting("enforcer.backend.host", "127.0.0.1"),
                Integer.parseInt(setting("enforcer.backend.port", "0")),
                Paths.get(setting("enforcer.backend.seed", "stubs/backend/seed.json")),
                storageSetting());
    }

    public BackendServer(int port) throws IOException {
        this(setting("enforcer.backend.host", "127.0.0.1"), port,
                Paths.get(setting("enforcer.backend.seed", "stubs/backend/seed.json")), storageSetting());
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The push tokens registered (account-token), by member id or account uuid. */
    public java.util.Map<String, String> notifTokens() {
        return store.notifTokens;
    }

    /** The value to type into the login screen's host field, e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    /** Registers an endpoint; open ones need no token. */
    void route(String method, String template, boolean open, Handler handler) {
        routes.add(new Route(method, template, open, handler));
    }

    void route(String method, String template, Handler handler) {
        route(method, template, false, handler);
    }

    static String setting(String property, String fallback) {
        String v = System.getProperty(property);
        if (v == null || v.isBlank()) {
            v = System.getenv(property.toUpperCase().replace('.', '_').replace("SETTLEMILLIS", "SETTLE_MILLIS"));
        }
        return v == null || v.isBlank() ? fallback : v;
    }

    private static long settleMillis() {
        return Long.parseLong(setting("enforcer.backend.settleMillis", "3000"));
    }

    private static Path storageSetting() throws IOException {
        String v = setting("enforcer.backend.storage", "");
        return v.isEmpty() ? Files.createTempDirectory("enforcer-backend-storage") : Paths.get(v);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            Call call = new Call(exchange, in.readAllBytes());
            reply = dispatch(call);
        } catch (ApiError e) {
            reply = error(e.status, e.title, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "InternalServerErrorException", String.valueOf(e));
        }
        write(exchange, reply);
    }

    private Reply dispatch(Call call) throws Exception {
        String method = call.exchange.getRequestMethod();
        String path = call.exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                call.path.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            if (!route.open) {
                call.account = store.accountForToken(call.header("Authorization"), call.header("X-API-Token"));
                if (call.account == null) {
                    return error(401, "UnauthorizedException", "Token is missing or not valid");
                }
            }
            synchronized (store) {
                return route.handler.handle(call);
            }
        }
        return pathKnown ? error(405, "MethodNotAllowedException", method + " is not allowed on " + path)
                : error(404, "ResourceNotFoundException", "No endpoint " + method + " " + path);
    }

    /** ErrorResponse (statusCode, title, userMessage) plus the LoginErrorResponse names (status, error, message). */
    static Reply error(int status, String title, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", status);
        body.addProperty("title", title);
        body.addProperty("userMessage", message);
        body.addProperty("status", status);
        body.addProperty("error", title);
        body.addProperty("message", message);
        return new Reply(status, body, "application/json");
    }

    private static void write(HttpExchange exchange, Reply reply) throws IOException {
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        byte[] data;
        if (reply.body == null) {
            data = new byte[0];
        } else if (reply.body instanceof byte[]) {
            data = (byte[]) reply.body;
        } else if (reply.body instanceof JsonElement) {
            data = GSON.toJson((JsonElement) reply.body).getBytes(StandardCharsets.UTF_8);
        } else {
            data = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = data.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : data.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
        exchange.close();
    }

    /**
     * Starts the server and keeps running. Arguments (optional): port, then seed file. Prints the
     * address to type into the login screen's host field.
     */
    public static void main(String[] args) throws Exception {
        String host = setting("enforcer.backend.host", "127.0.0.1");
        int port = Integer.parseInt(args.length > 0 ? args[0] : setting("enforcer.backend.port", "8080"));
        Path seed = Paths.get(args.length > 1 ? args[1] : setting("enforcer.backend.seed", "stubs/backend/seed.json"));
        BackendServer server = new BackendServer(host, port, seed, storageSetting()).start();
        System.out.println("Back-end stand-in listening on " + server.baseUrl() + " (seed " + seed + ", uploads in "
                + server.store.storage + ")");
    }
}
