// Stand-in for the app's HTTP backend (stubs/): the real server is not to be had here. A small
// server on 127.0.0.1 that answers the app's paths under /Mobile/ from in-memory data, seeded from
// seed.json; what the app posts is stored and read back.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MobileServer {
    public static final String PREFIX = "/Mobile/";
    static final String SUCCESS = "1001000";
    static final String FAILURE = "1000000";

    private static MobileServer instance;

    final JsonObject data;
    private final AccountRoutes accounts;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    /** Answers one path: a JsonObject is sent as JSON, a String as an HTML page. */
    interface Route {
        Object answer(Request request);
    }

    /** A request's form, query and multipart text fields, and its uploaded files in order. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        String get(String key) {
            return params.get(key);
        }
    }

    static class Upload {
        final String name;
        final String filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private final Map<String, byte[]> uploads = new HashMap<>();
    private final int port = Integer.getInteger("mycommunity.backend.port", 18080);

    private MobileServer() {
        data = load("seed.json");
        accounts = new AccountRoutes(this);
        accounts.register(routes);
        new FriendRoutes(this).register(routes);
        new PersonalRoutes(this).register(routes);
        new CircleRoutes(this).register(routes);
        new CommunicationRoutes(this).register(routes);
        new NumberRoutes().register(routes);
        new BusinessRoutes(this).register(routes);
        new VoteRoutes().register(routes);
        new PressRoutes().register(routes);
        new PartyRoutes(this).register(routes);
        new UpdateRoutes(this).register(routes);
    }

    /**
     * Starts the server once per JVM on the port of the system property mycommunity.backend.port
     * (default 18080). A port already taken by this server in another class loader counts as started.
     */
    public static synchronized void start() throws IOException {
        if (instance != null) {
            return;
        }
        MobileServer server = new MobileServer();
        int port = server.port;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server::handle);
            http.start();
            System.out.println("[backend] listening on http://127.0.0.1:" + port + PREFIX);
        } catch (BindException e) {
            System.out.println("[backend] port " + port + " is already served");
        }
        instance = server;
    }

    /** The captcha last sent to a phone, as a person reads it from the printed SMS. */
    public static synchronized String lastCaptcha(String phone) {
        return instance.accounts.captchas.get(phone);
    }

    /** A JSON resource of this package, as a seed of the data. */
    static JsonObject load(String name) {
        InputStream seed = MobileServer.class.getResourceAsStream(name);
        return new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Keeps an uploaded file and gives the URL this server serves it at. */
    String saveUpload(Upload upload) {
        String name = uploads.size() + 1 + "-" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, upload.bytes);
        return url("/uploads/" + name);
    }

    /** The address of a path on this server. */
    String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                send(exchange, 200, "application/octet-stream", uploads.get(path.substring(9)));
                return;
            }
            Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length()).replaceAll("^/+", "")) : null;
            if (route == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request();
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            }
            synchronized (this) {
                answer = route.answer(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("服务器内部错误");
        }
        if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body into text fields and, for parts with a file name or an image, uploads. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null || headers.contains("Content-Type: image/")) {
                request.files.add(new Upload(name, filename != null ? filename : name, bytes));
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject ok(String message, JsonElement data) {
        return envelope(SUCCESS, message, data);
    }

    static JsonObject fail(String message) {
        return envelope(FAILURE, message, null);
    }

    static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    /** The user the request names by user_login, when its token is the one of the user's last login. */
    JsonObject loggedIn(Request request) {
        for (JsonElement row : table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("user_login").getAsString().equals(request.get("user_login")) && user.has("token")
                    && user.get("token").getAsString().equals(request.get("token"))) {
                return user;
            }
        }
        return null;
    }

    /** The page-th run of size rows (1-based); past the end, an empty list. */
    static JsonArray page(JsonArray rows, String page, String size) {
        int length = Integer.parseInt(size);
        JsonArray result = new JsonArray();
        for (int i = Math.max((Integer.parseInt(page) - 1) * length, 0); i < rows.size() && result.size() < length; i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first user whose key (phone, user_login or id) has the value, or null. */
    JsonObject findUser(String key, String value) {
        for (JsonElement row : table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user.has(key) && user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** The next id of a table: one more than the largest "id" in it. */
    static int nextId(JsonArray rows) {
        int max = 0;
        for (JsonElement row : rows) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
