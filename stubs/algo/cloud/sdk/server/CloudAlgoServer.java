// Stand-in for the cloud algorithm servers (upload host CloudAlgoHost, segmentation host
// SegmentHost, art-style host ZaldeMexConfig; one server can take all three settings). An HTTP
// server on 127.0.0.1 at a free port; a plain stand-in computes the results, no model:
//   POST /act/upload (multipart part "file")     keeps the image -> {"code":200,"data":"<url>"}
//   POST /algo/v1/pic/segment {"segmentParams":[{index,imgUrl}]}
//        -> {"code":200,"result":{"imageMasks":[{"imageUrl":u}]}}, each mask a PNG of the image's
//           size, white where a pixel is brighter than the image's mean brightness, else black
//   POST /algo/v1/pic/style {"styleParams":{"style":s,"requestUrls":[{index,imgUrl}]}}
//        -> {"code":200,"result":{"data":[{"responseUrls":{"styleUrl":u}}]}}, each a JPEG of the
//           image with its colours inverted
//   GET  /files/<name>                           a kept or computed image, else 404
// Algorithm calls without timeStamp, cp and sign headers answer code 401. Every request is
// recorded as "METHOD path".
package algo.cloud.sdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class CloudAlgoServer {

    private HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Names of the images uploaded or computed so far. */
    public java.util.Set<String> fileNames() {
        return files.keySet();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        } else if (path.equals("/act/upload")) {
            byte[] image = filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (image == null) {
                sendJson(exchange, "{\"code\":400,\"message\":\"no file\"}");
                return;
            }
            String name = "upload" + counter.incrementAndGet() + ".jpg";
            files.put(name, image);
            sendJson(exchange, "{\"code\":200,\"data\":\"" + getHost() + "files/" + name + "\"}");
        } else if (path.equals("/algo/v1/pic/segment") || path.equals("/algo/v1/pic/style")) {
            // Only whether the timeStamp, cp and sign headers are present is checked; their
            // values, including whether sign matches anything, are never verified, so any values
            // pass.
            if (exchange.getRequestHeaders().getFirst("timeStamp") == null
                    || exchange.getRequestHeaders().getFirst("cp") == null
                    || exchange.getRequestHeaders().getFirst("sign") == null) {
                sendJson(exchange, "{\"code\":401,\"message\":\"unsigned\"}");
                return;
            }
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            boolean segment = path.endsWith("segment");
            JsonArray urls = segment ? request.getAsJsonArray("segmentParams")
                    : request.getAsJsonObject("styleParams").getAsJsonArray("requestUrls");
            JsonArray out = new JsonArray();
            for (JsonElement item : urls) {
                String url = item.getAsJsonObject().get("imgUrl").getAsString();
                byte[] input = files.get(url.substring(url.lastIndexOf('/') + 1));
                BufferedImage image = input == null ? null : ImageIO.read(new ByteArrayInputStream(input));
                if (image == null) {
                    sendJson(exchange, "{\"code\":404,\"message\":\"no image " + url + "\"}");
                    return;
                }
                String name = (segment ? "mask" : "style") + counter.incrementAndGet() + (segment ? ".png" : ".jpg");
                files.put(name, segment ? mask(image) : invert(image));
                String fileUrl = getHost() + "files/" + name;
                JsonObject entry = new JsonObject();
                if (segment) {
                    entry.addProperty("imageUrl", fileUrl);
                } else {
                    JsonObject responseUrls = new JsonObject();
                    responseUrls.addProperty("styleUrl", fileUrl);
                    entry.add("responseUrls", responseUrls);
                }
                out.add(entry);
            }
            JsonObject result = new JsonObject();
            result.add(segment ? "imageMasks" : "data", out);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("result", result);
            sendJson(exchange, reply.toString());
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static byte[] mask(BufferedImage image) throws IOException {
        int w = image.getWidth(), h = image.getHeight();
        long sum = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                sum += luma(image.getRGB(x, y));
            }
        }
        long mean = sum / ((long) w * h);
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                mask.setRGB(x, y, luma(image.getRGB(x, y)) > mean ? 0xFFFFFF : 0);
            }
        }
        return encode(mask, "png");
    }

    private static byte[] invert(BufferedImage image) throws IOException {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                out.setRGB(x, y, ~image.getRGB(x, y) & 0xFFFFFF);
            }
        }
        return encode(out, "jpg");
    }

    private static int luma(int rgb) {
        return (((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
    }

    private static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"file\"")) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
