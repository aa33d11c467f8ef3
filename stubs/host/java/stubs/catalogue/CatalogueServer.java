/*
 * Stands in for the watch-face catalogue server behind api.WatchFaceApi (test classpath only; main() runs it alone).
 * Serves the faces of catalogue/faces.json on 127.0.0.1 at a free port:
 *   POST /faces/{model}?page=&lang=&clockType=&search=&xiaomiType=  body FilterRequest -> one page of matching faces
 *   POST /favorites/{model}  body {"ids":[...]}  -> the faces with those ids
 *   GET  /thumbs/{name}.png  -> a placeholder PNG;  GET /files/{name}.bin -> the face file's bytes (made from its name)
 * An empty model means every model; an unknown model answers 404. Only URLs listed in the data are served, and the
 * data's placeholder host is rewritten to this server's address.
 */
package stubs.catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class CatalogueServer {
    static final String PLACEHOLDER_HOST = "http://catalogue.host";
    static final int PAGE_SIZE = 10;

    private final String data;
    private final JsonArray faces;
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    public CatalogueServer() throws IOException {
        try (InputStream in = CatalogueServer.class.getResourceAsStream("/catalogue/faces.json")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        faces = JsonParser.parseString(data).getAsJsonArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Catalogue server at " + new CatalogueServer().start().baseUrl());
    }

    public CatalogueServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests the server has answered. */
    public int requestCount() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/", 3);
        String model = parts.length > 2 ? parts[2] : "";
        boolean knownModel = model.isEmpty();
        for (JsonElement face : faces) knownModel |= inModel(face, model);
        if (parts.length > 1 && parts[1].equals("faces") && knownModel) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject filters = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            int first = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            int matched = 0;
            for (JsonElement face : faces) {
                if (inModel(face, model) && matches(face.getAsJsonObject(), query, filters) && matched++ >= first && page.size() < PAGE_SIZE) {
                    page.add(face);
                }
            }
            sendJson(exchange, page);
        } else if (parts.length > 1 && parts[1].equals("favorites") && knownModel) {
            JsonArray ids = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("ids");
            JsonArray found = new JsonArray();
            for (JsonElement face : faces) {
                if (inModel(face, model) && ids.contains(face.getAsJsonObject().get("id"))) {
                    found.add(face);
                }
            }
            sendJson(exchange, found);
        } else if (path.startsWith("/thumbs/") && data.contains("\"" + PLACEHOLDER_HOST + path + "\"")) {
            int size = path.contains("-preview") ? 320 : 160;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode() & 0xffffff));
            graphics.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/files/") && data.contains("\"" + PLACEHOLDER_HOST + path + "\"")) {
            byte[] file = new byte[1024 + Math.floorMod(path.hashCode(), 1024)];
            new Random(path.hashCode()).nextBytes(file);
            send(exchange, 200, "application/octet-stream", file);
        } else {
            send(exchange, 404, "text/plain", ("No such item: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean inModel(JsonElement face, String model) {
        return model.isEmpty() || model.equals(face.getAsJsonObject().get("model").getAsString());
    }

    /** Every feature filter and the clock type must be a tag; language, compatible model and search text must fit. */
    private static boolean matches(JsonObject face, Map<String, String> query, JsonObject filters) {
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            if (!hasTag(face, filter.getValue().getAsString())) return false;
        }
        String lang = query.getOrDefault("lang", "");
        String compatible = query.getOrDefault("xiaomiType", "");
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        return hasTag(face, query.get("clockType"))
                && (lang.isEmpty() || lang.equals(face.get("lang").getAsString()))
                && (compatible.isEmpty() || Arrays.asList(face.get("compatible").getAsString().split(", ")).contains(compatible))
                && (face.get("name") + " " + face.get("description") + " " + face.get("tags")).toLowerCase(Locale.ROOT).contains(search);
    }

    /** A tag matches with its spaces dropped ("heart rate" is "heartrate"); an empty value is no filter. */
    private static boolean hasTag(JsonObject face, String value) {
        if (value == null || value.isEmpty()) return true;
        for (JsonElement tag : face.getAsJsonArray("tags")) {
            if (tag.getAsString().replace(" ", "").equalsIgnoreCase(value.replace(" ", ""))) return true;
        }
        return false;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private void sendJson(HttpExchange exchange, JsonArray list) throws IOException {
        String json = new Gson().toJson(list).replace(PLACEHOLDER_HOST, baseUrl().substring(0, baseUrl().length() - 1));
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
