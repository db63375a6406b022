// Stands in for the video-ad SDK's remote servers (placement requests, VAST XML, videos and the
// tracking pings): an HTTP server on 127.0.0.1 at a free port serving from a folder a test fills.
// GET/POST /image?requestParams={..."placementId":"P"...} answers placements/P.json (404 when
// absent); any other path answers the file under the folder, or an empty 200 (a ping). Every
// request line is recorded so tests can see which pings fired. In files, "{base}" is replaced by
// this server's own address, so a placement can point at its VAST and the VAST at its video.
package com.elvivia.tva.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoAdServer {
    private final File root;
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public VideoAdServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, e.g. http://127.0.0.1:41234 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request as "METHOD path?query", in arrival order. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String query = uri.getRawQuery();
        if (query == null && "POST".equals(exchange.getRequestMethod())) {
            query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(exchange.getRequestMethod() + " " + uri.getPath() + (query != null ? "?" + query : ""));
        File file;
        if (uri.getPath().equals("/image")) {
            String params = param(query, "requestParams");
            JsonElement id = params != null ? JsonParser.parseString(params).getAsJsonObject().get("placementId") : null;
            String placementId = id != null ? id.getAsString() : "";
            file = new File(root, "placements/" + placementId + ".json");
            if (!file.isFile()) {
                send(exchange, 404, new byte[0]);
                return;
            }
        } else {
            file = new File(root, uri.getPath());
        }
        if (!file.isFile()) {
            send(exchange, 200, new byte[0]);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (!file.getName().endsWith(".mp4")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, body);
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
