// Stand-in for the app's own server, which can't be had (stubs/server; see StandInServer).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server (the site's backend cannot be had). An HTTP server on
 * 127.0.0.1 built on the JDK's own com.sun.net.httpserver: it answers the endpoints that the app's
 * jobs call (app/api/*, the JSON files fetched through the BaseUrlName header, the short-drama
 * video SDK's api/sdk/* and the mini-program container's calls), from the content of its data file
 * (stubs/server/standin-data.json) and from what the app sends it, which it keeps in memory
 * (users, codes, tokens, comments, praises, collections, follows, bookings, counts).
 *
 * Started by the tests ({@link #start(int)}) and by the README's start command; {@link #main}
 * starts it on its own: {@code java ... stubs.server.StandInServer [port] [data file]}.
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** Answers one request; returns a JSON reply, or a {@link Reply} for other bodies. */
    interface Handler {
        Object handle(Request request) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final StandInStore store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final VideoSdkRoutes videoSdk;
    private final AdRoutes ads;
    /** The requests answered since takeRequests last ran: method, path and fields. */
    private final List<String> requests = new ArrayList<>();

    private StandInServer(int port, StandInStore store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        new SiteRoutes(store).register(this);
        new ContentRoutes(store).register(this);
        new CommentRoutes(store).register(this);
        new MemberRoutes(store).register(this);
        new MediaRoutes(store).register(this);
        new LiveRoutes(store).register(this);
        new ActivityRoutes(store).register(this);
        new RftRoutes(store).register(this);
        new MiniProgramRoutes(store).register(this);
        new IntegralRoutes(store).register(this);
        new PushRoutes(store).register(this);
        new ShootRoutes(store).register(this);
        new BurstRoutes(store).register(this);
        new SignInRoutes(store).register(this);
        new UserCentreRoutes(store).register(this);
        videoSdk = new VideoSdkRoutes(store);
        videoSdk.register(this);
        ads = new AdRoutes(store);
        ads.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the shipped data file. */
    public static StandInServer start(int port) throws IOException {
        return start(port, StandInStore.defaultDataFile());
    }

    public static StandInServer start(int port, File dataFile) throws IOException {
        StandInServer server = new StandInServer(port, StandInStore.load(dataFile));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (the site's baseUrl), ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The server's content and what the app has sent it; tests read it (e.g. an issued code). */
    public StandInStore store() {
        return store;
    }

    /** The ad servers' part (tests read what the ad packages sent it, and block a device). */
    public AdRoutes ads() {
        return ads;
    }

    /** The video SDK's part (a test marks an order paid through it). */
    public VideoSdkRoutes videoSdk() {
        return videoSdk;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = args.length > 1 ? new File(args[1]) : StandInStore.defaultDataFile();
        StandInServer server = start(port, data);
        System.out.println("Stand-in server: " + server.baseUrl() + " (data " + data + ")");
    }

    /** The requests answered since the last call (the start command's server log), oldest first. */
    public synchronized List<String> takeRequests() {
        List<String> taken = new ArrayList<>(requests);
        requests.clear();
        return taken;
    }

    /** A path that answers exactly (without the leading "/"). */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Every path under the prefix (without the leading "/"). */
    void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        Handler best = null;
        int length = -1;
        for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
            if (path.startsWith(entry.getKey()) && entry.getKey().length() > length) {
                best = entry.getValue();
                length = entry.getKey().length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            synchronized (this) {
                Map<String, String> shown = new LinkedHashMap<>(request.params);
                shown.putAll(Multipart.fields(request));
                int files = Multipart.files(request).size();
                if (files > 0) {
                    shown.put("(file parts)", String.valueOf(files));
                }
                requests.add(request.method + " " + request.path + " " + shown);
            }
            Handler handler = find(request.path);
            if (handler == null) {
                reply = Reply.status(404, "no such path: " + request.path);
            } else {
                Object result = handler.handle(request);
                reply = result instanceof Reply ? (Reply) result
                        : Reply.json(GSON.toJson((JsonElement) result), request.base);
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: its path (without the leading "/"), its query, form or JSON fields, its headers. */
    static final class Request {
        final String method;
        final String path;
        /** Query parameters, then form fields or the top-level fields of a JSON body. */
        final Map<String, String> params = new LinkedHashMap<>();
        /** The JSON body, when there is one; else an empty object. */
        JsonObject json = new JsonObject();
        byte[] body = new byte[0];
        final HttpExchange exchange;
        /** This server's base URL as the client reached it, ending in "/". */
        final String base;

        private Request(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/";
        }

        static Request read(HttpExchange exchange) throws IOException {
            URI uri = exchange.getRequestURI();
            // a target that starts with "//" (a base URL ending in "/" joined to "/html/...") is a path,
            // whose first segment the URI takes for a host
            String rawPath = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
            String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/{2,}", "/");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Request request = new Request(exchange, path);
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            request.body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(request.body, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, request.params);
            } else if (type != null && type.startsWith("multipart/")) {
                // uploads: the parts are not read, their presence is enough
            } else if (!text.trim().isEmpty()) {
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (element.isJsonObject()) {
                        request.json = element.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : request.json.entrySet()) {
                            JsonElement value = entry.getValue();
                            if (value.isJsonPrimitive()) {
                                request.params.put(entry.getKey(), value.getAsString());
                            } else if (!value.isJsonNull()) {
                                request.params.put(entry.getKey(), value.toString());
                            }
                        }
                    }
                } catch (RuntimeException ignored) {
                    // a body that is no JSON is left unread
                }
            }
            return request;
        }

        private static void parseForm(String text, Map<String, String> into) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /** The first of the named parameters that is given and not empty; null when none is. */
        String param(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

        int intParam(int fallback, String... names) {
            String value = param(names);
            if (value == null) {
                return fallback;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A reply that is not a JSON value of the app's API: an HTTP status, a picture, a file. */
    static final class Reply {
        final int code;
        final String contentType;
        final byte[] body;

        Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        /** JSON text; "{base}" in it stands for this server's base URL as the client reached it. */
        static Reply json(String text, String base) {
            return new Reply(200, "application/json; charset=utf-8",
                    text.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int code, String message) {
            return new Reply(code, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        /** Thrown by a handler to answer with an HTTP error status. */
        static final class Failure extends RuntimeException {
            final Reply reply;

            Failure(int code, String message) {
                super(message);
                reply = status(code, message);
            }
        }
    }
}
