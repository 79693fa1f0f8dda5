// Stand-in for the SDK version server: a loopback HTTP server answering the latest version it holds (test path).
package com.allafen.ktmykaddroid.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's SDK version server, which cannot be had: a small HTTP server on
 * loopback (127.0.0.1, a free port) that answers every version request with the latest version it
 * holds, as {@code version=...}. Give {@link #url()} to LicenseEngine as the second part of the
 * authentication key ('authKey||apiUrlVersion||apiUrlLicense') or as apiUrlVersion.
 */
public class VersionServer implements AutoCloseable {
    private final HttpServer server;
    private final String latestVersion;

    public VersionServer(String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/version", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] body = ("version=" + latestVersion + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
