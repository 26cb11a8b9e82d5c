package com.wellenex.tposapp.http;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An HTTP server on 127.0.0.1 that answers every request with the reply set last, and keeps what
 * it was sent.
 */
public class StubServer implements AutoCloseable {

    /** One request as it arrived: headers with lower-case names. */
    public static class Received {
        public String uri;
        /**
         * A TreeMap keyed by lower-cased names, so lookups such as "content-type" work whatever
         * case the client sent.
         */
        public final Map<String, String> headers = new TreeMap<>();
        public String body;
    }

    public final List<Received> received = new ArrayList<>();
    /**
     * Volatile because it is set on the test thread and read on the server's thread.
     */
    public volatile String reply = "";
    private final HttpServer server;

    public StubServer() throws IOException {
        // Port 0 lets the system choose a free port, and url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Received r = new Received();
            r.uri = exchange.getRequestURI().toString();
            // Only the first value of each header is kept.
            exchange.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(r);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is counted in UTF-8 bytes, not characters. For an empty reply the length
            // is 0, which this server API sends as a chunked body that ends empty.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public Received last() {
        synchronized (received) {
            // Throws if no request has arrived yet.
            return received.get(received.size() - 1);
        }
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
