/*
 * A plain stand-in for the app-list web service the splash, home and exit screens call.
 * It listens on loopback (127.0.0.1, a free port) and serves the data file
 * stubs/appservice/apps.json, read relative to the working directory (the project root).
 *
 * The data file is one JSON object: each key is a list name and its value is the exact reply
 * for that list. "{base}" in it stands for this server's own address (http://127.0.0.1:PORT).
 *
 * URL layout (repeated slashes in a path are collapsed first, since the app's URLs carry them):
 *   GET  /store/service/app_link/<list>/<appId>  the list's reply as JSON; 404 for an unknown list
 *   POST /store/service/Gstore/<name>            form fields app_id, device_token:
 *                                                {"status":true} if both non-empty, else false
 *   GET  /store/images/<name>                    a small solid-colour placeholder PNG
 *   GET  /store/privacy.html                     a small privacy page
 *
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListService {

    static final Path DATA_FILE = Path.of("stubs", "appservice", "apps.json");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final JSONObject lists;

    private AppListService(HttpServer server, ExecutorService executor) throws IOException {
        this.server = server;
        this.executor = executor;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            this.lists = new JSONObject(Files.readString(DATA_FILE, StandardCharsets.UTF_8).replace("{base}", base));
        } catch (JSONException e) {
            throw new IOException("bad data file " + DATA_FILE, e);
        }
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static AppListService start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-list-service");
            t.setDaemon(true);
            return t;
        });
        AppListService service = new AppListService(server, executor);
        server.createContext("/", service::handle);
        server.setExecutor(executor);
        server.start();
        return service;
    }

    public String serviceUrl() {
        return base + "/store/service/";
    }

    public String imageUrl() {
        return base + "/store/images/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            if (path.startsWith("/store/service/app_link/")) {
                if (!method.equals("GET")) {
                    send(ex, 405, "text/plain", "method not allowed");
                    return;
                }
                String[] parts = path.substring("/store/service/app_link/".length()).split("/");
                JSONObject reply = lists.optJSONObject(parts[0]);
                if (reply == null) {
                    send(ex, 404, "application/json", "{\"status\":false}");
                } else {
                    send(ex, 200, "application/json", reply.toString());
                }
            } else if (path.startsWith("/store/service/Gstore/")) {
                if (!method.equals("POST")) {
                    send(ex, 405, "text/plain", "method not allowed");
                    return;
                }
                Map<String, String> form = parseForm(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                boolean ok = !form.getOrDefault("app_id", "").isEmpty()
                        && !form.getOrDefault("device_token", "").isEmpty();
                send(ex, 200, "application/json", "{\"status\":" + ok + "}");
            } else if (path.startsWith("/store/images/") && path.length() > "/store/images/".length()
                    && method.equals("GET")) {
                String name = path.substring("/store/images/".length());
                sendBytes(ex, 200, "image/png", placeholderPng(name.hashCode()));
            } else if (path.equals("/store/privacy.html") && method.equals("GET")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><head><title>Privacy Policy</title></head><body>"
                        + "<h1>Privacy Policy</h1><p>These apps collect no personal data.</p>"
                        + "</body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        if (type.equals("application/json")) {
            type = "application/json; charset=utf-8";
        }
        sendBytes(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A 16x16 PNG in one colour picked from the seed. */
    private static byte[] placeholderPng(int seed) throws IOException {
        int r = 64 + ((seed >>> 16) & 0x7f), g = 64 + ((seed >>> 8) & 0x7f), b = 64 + (seed & 0x7f);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
