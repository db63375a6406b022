// Stand-in for the app's ad slot server (ad config, switches, country code) and its house-ad
// server, which share one host (ADRetrofitManager.getHost / system property "cydelor.ad.host").
// It serves, on 127.0.0.1 and a free port, the files of a folder a test fills:
//   GET /adApi/getApiCode       -> {"code":200,"message":"ok","data":"<api_code.txt>"}
//   GET /adApi/getAdList        -> ad_list.json      (a BaseModel: {"code":200,"data":[AdItem...]})
//   GET /adApi/getAdSwitch      -> ad_switch.json    (a BaseModel: {"code":200,"data":[switch...]})
//   GET /inetApi/getCountryCode -> country_code.json ({"c":200,"d":"US"})
//   GET /adApi/fetchAd?placementId=P -> house_ad_P.json (a BaseModel of one house ad)
//   GET /<any other path>       -> that file of the folder (images, redirects given as
//                                  "<path>.redirect" files holding the Location), else 204
// A missing file answers 404. In .json files "{base}" is replaced by this server's url(), so a
// house ad can point at its images. Every request is recorded as "path?query".
package com.cydelor.ad.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdSlotServer {
    private final File dir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public AdSlotServer(File dir) {
        this.dir = dir;
    }

    public AdSlotServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Base URL, e.g. "http://127.0.0.1:43125/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            switch (path) {
                case "/adApi/getApiCode":
                    File code = new File(dir, "api_code.txt");
                    if (!code.isFile()) {
                        send(exchange, 404, null);
                    } else {
                        String apiCode = new String(Files.readAllBytes(code.toPath()), StandardCharsets.UTF_8).trim();
                        send(exchange, 200, ("{\"code\":200,\"message\":\"ok\",\"data\":\"" + apiCode + "\"}")
                                .getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case "/adApi/getAdList":
                    sendFile(exchange, new File(dir, "ad_list.json"));
                    break;
                case "/adApi/getAdSwitch":
                    sendFile(exchange, new File(dir, "ad_switch.json"));
                    break;
                case "/inetApi/getCountryCode":
                    sendFile(exchange, new File(dir, "country_code.json"));
                    break;
                case "/adApi/fetchAd":
                    sendFile(exchange, new File(dir, "house_ad_" + param(query, "placementId") + ".json"));
                    break;
                default:
                    File file = new File(dir, path.substring(1));
                    File redirect = new File(dir, path.substring(1) + ".redirect");
                    if (redirect.isFile()) {
                        exchange.getResponseHeaders().add("Location",
                                new String(Files.readAllBytes(redirect.toPath()), StandardCharsets.UTF_8).trim());
                        send(exchange, 302, null);
                    } else if (file.isFile()) {
                        sendFile(exchange, file);
                    } else {
                        send(exchange, 204, null);
                    }
            }
        } finally {
            exchange.close();
        }
    }

    private static String param(String query, String name) {
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, null);
        } else if (file.getName().endsWith(".json")) {
            send(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
