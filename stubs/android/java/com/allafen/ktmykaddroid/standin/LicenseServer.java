// Stand-in for the licence server: a loopback HTTP server that always refuses (test path).
package com.allafen.ktmykaddroid.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's licence server, which cannot be had: a small HTTP server on loopback
 * (127.0.0.1, a free port) that reads the library's licence requests (form fields) and ALWAYS
 * refuses them, answering {@code status=refused} and a message. It grants nothing and holds no key.
 * Give {@link #url()} to LicenseEngine as the third part of the authentication key
 * ('authKey||apiUrlVersion||apiUrlLicense').
 */
public class LicenseServer implements AutoCloseable {
    private final HttpServer server;

    public LicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/license", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/license";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> fields = readForm(exchange.getRequestBody());
        String reply = "status=refused\nmessage=" + fields.get("action") + " refused for company key "
                + fields.get("companyKey") + " on device " + fields.getOrDefault("deviceId", "(none)") + "\n";
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
