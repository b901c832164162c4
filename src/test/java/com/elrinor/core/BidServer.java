package com.elrinor.core;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The bidding platform's server for the tests, on the loopback address: /bid/config answers the
 * test's config, and /bid/report keeps the bodies it gets.
 */
public final class BidServer implements AutoCloseable {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public final List<String> configQueries = new CopyOnWriteArrayList<>();
    /** Every request of the paths added with {@link #serve}: path and query. */
    public final List<String> hits = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BidServer(String configJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bid/config", exchange -> {
            configQueries.add(exchange.getRequestURI().getQuery());
            byte[] body = configJson.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/bid/report", exchange -> {
            reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** Answers GETs of the path with the JSON (and keeps each request in {@link #hits}). */
    public BidServer serve(String path, String json) {
        server.createContext(path, exchange -> {
            hits.add(exchange.getRequestURI().toString());
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return this;
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
