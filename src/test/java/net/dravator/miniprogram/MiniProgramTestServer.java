package net.dravator.miniprogram;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The mini-program server for the tests, on the loopback address. It serves the app JSON and the
 * zip of each mini program under src/test/resources/net/dravator/miniprogram (the zip is packed
 * from the program's folder on every request), and answers the calls the container makes. One
 * server runs for the whole test JVM, because the container's Retrofit keeps the first host.
 */
public final class MiniProgramTestServer {
    private static MiniProgramTestServer instance;

    /** Paths with their query or body, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    public static synchronized MiniProgramTestServer get() throws IOException {
        if (instance == null) {
            instance = new MiniProgramTestServer();
        }
        return instance;
    }

    private MiniProgramTestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/miniprogram/", this::program);
        server.createContext("/miniprogramlog/behavior", exchange -> {
            record(exchange, exchange.getRequestURI().getRawQuery());
            reply(exchange, "{\"status\":200}");
        });
        server.createContext("/auxiliaryapi/api/deviceNo/getDeviceUserNo", exchange -> {
            record(exchange, null);
            reply(exchange, "{\"status\":200,\"id\":\"device-user-1\"}");
        });
        server.createContext("/memberapi/api/thirdCmsUser/loginExchange", this::loginExchange);
        server.createContext("/miniprogramapi/user/open-info", this::openInfo);
        server.createContext("/miniprogramapi/appVersion/previewVersion", this::previewVersion);
        server.createContext("/api/echo", this::echo);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** How many requests have gone to the path so far. */
    public long count(String path) {
        return requests.stream().filter(r -> r.startsWith(path + " ") || r.equals(path)).count();
    }

    /** The query or body of the last request to the path, or null. */
    public String last(String path) {
        String found = null;
        for (String request : requests) {
            if (request.startsWith(path + " ")) {
                found = request.substring(path.length() + 1);
            }
        }
        return found;
    }

    private void program(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/miniprogram/".length());
        record(exchange, exchange.getRequestURI().getRawQuery());
        if (name.endsWith(".json")) {
            String json = resourceText(name);
            if (json == null) {
                reply(exchange, 404, "{}");
            } else {
                reply(exchange, json.replace("{base}", url()));
            }
        } else if (name.endsWith(".zip")) {
            File folder = resourceFolder(name.substring(0, name.length() - ".zip".length()));
            if (folder == null) {
                reply(exchange, 404, "");
                return;
            }
            byte[] zip = zip(folder);
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        } else {
            reply(exchange, 404, "");
        }
    }

    /**
     * The user that belongs to the host token: its id and mini-program token are made from it.
     */
    private void loginExchange(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(record(exchange, null)).getAsJsonObject();
        String hostToken = body.has("userInfo") ? body.get("userInfo").getAsString() : "";
        if (hostToken.isEmpty()) {
            reply(exchange, "{\"status\":401}");
            return;
        }
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("token", "mp-" + hostToken);
        tokenInfo.addProperty("ticket", "ticket-" + hostToken);
        tokenInfo.addProperty("ticketExpMillis", System.currentTimeMillis() + 3_600_000L);
        JsonObject user = new JsonObject();
        user.addProperty("status", 200);
        user.addProperty("id", "user-" + hostToken);
        user.addProperty("username", "Reader " + hostToken);
        // A guest account has bound no phone and is not verified.
        boolean guest = hostToken.contains("guest");
        if (!guest) {
            user.addProperty("phone", "13800000001");
        }
        user.addProperty("verifyState", guest ? 0 : 1);
        user.add("tokenInfo", tokenInfo);
        reply(exchange, user.toString());
    }

    /** The authorised fields of the asked range, for the app and user the request names. */
    private void openInfo(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(record(exchange, null)).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.add("appId", body.get("appId"));
        data.add("userId", body.get("userId"));
        JsonArray range = body.getAsJsonArray("range");
        data.add("range", range);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("data", data);
        reply(exchange, reply.toString());
    }

    private void previewVersion(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(record(exchange, exchange.getRequestURI().getRawQuery()));
        String code = query.getOrDefault("code", "demo");
        String json = resourceText(code + ".json");
        JsonObject obj = JsonParser.parseString(json.replace("{base}", url())).getAsJsonObject();
        obj.addProperty("miniVersionId", query.get("versionId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("obj", obj);
        reply(exchange, reply.toString());
    }

    /** Sends back the method and the parameters it got, from the query, a form or a JSON body. */
    private void echo(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String body = record(exchange, exchange.getRequestURI().getRawQuery());
        JsonObject reply = new JsonObject();
        reply.addProperty("method", method);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            reply.add("params", JsonParser.parseString(body));
        } else {
            reply.add("params", gson.toJsonTree(form(body)));
        }
        reply(exchange, reply.toString());
    }

    private String record(HttpExchange exchange, String query) throws IOException {
        String text = query;
        if (text == null) {
            text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(exchange.getRequestURI().getPath() + " " + text);
        return text;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new TreeMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, json);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String resourceText(String name) throws IOException {
        try (InputStream in = MiniProgramTestServer.class.getResourceAsStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static File resourceFolder(String name) {
        java.net.URL url = MiniProgramTestServer.class.getResource(name);
        return url == null || !"file".equals(url.getProtocol()) ? null : new File(url.getPath());
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }
}
