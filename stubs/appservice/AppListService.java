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
 * Only the JDK is used; the JSON file is never parsed beyond splitting it into its lists.
 */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AppListService {

    static final Path DATA_FILE = Path.of("stubs", "appservice", "apps.json");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Map<String, String> lists;

    private AppListService(HttpServer server, ExecutorService executor, Map<String, String> lists) {
        this.server = server;
        this.executor = executor;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        this.lists = lists;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static AppListService start() throws IOException {
        String text = Files.readString(DATA_FILE, StandardCharsets.UTF_8);
        Map<String, String> lists = splitTopLevel(text);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-list-service");
            t.setDaemon(true);
            return t;
        });
        AppListService service = new AppListService(server, executor, lists);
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
                String reply = lists.get(parts[0]);
                if (reply == null) {
                    send(ex, 404, "application/json", "{\"status\":false}");
                } else {
                    send(ex, 200, "application/json", reply.replace("{base}", base));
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

    // ---- splitting the data file into its lists: {"name": {...}, ...} -> name -> raw text ----

    private static Map<String, String> splitTopLevel(String s) {
        Map<String, String> out = new HashMap<>();
        int[] pos = {skipWs(s, 0)};
        expect(s, pos, '{');
        pos[0] = skipWs(s, pos[0]);
        if (s.charAt(pos[0]) == '}') {
            return out;
        }
        while (true) {
            pos[0] = skipWs(s, pos[0]);
            int keyStart = pos[0];
            int keyEnd = skipString(s, keyStart);
            String key = s.substring(keyStart + 1, keyEnd - 1);
            pos[0] = skipWs(s, keyEnd);
            expect(s, pos, ':');
            int valueStart = skipWs(s, pos[0]);
            int valueEnd = skipValue(s, valueStart);
            out.put(key, s.substring(valueStart, valueEnd));
            pos[0] = skipWs(s, valueEnd);
            char c = s.charAt(pos[0]++);
            if (c == '}') {
                return out;
            }
            if (c != ',') {
                throw new IllegalArgumentException("bad data file near offset " + (pos[0] - 1));
            }
        }
    }

    private static void expect(String s, int[] pos, char c) {
        if (s.charAt(pos[0]) != c) {
            throw new IllegalArgumentException("bad data file: expected '" + c + "' at " + pos[0]);
        }
        pos[0]++;
    }

    private static int skipWs(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    /** i is at the opening quote; returns the index just past the closing quote. */
    private static int skipString(String s, int i) {
        if (s.charAt(i) != '"') {
            throw new IllegalArgumentException("bad data file: expected a string at " + i);
        }
        i++;
        while (s.charAt(i) != '"') {
            i += s.charAt(i) == '\\' ? 2 : 1;
        }
        return i + 1;
    }

    /** Returns the index just past the value starting at i (object, array, string or literal). */
    private static int skipValue(String s, int i) {
        char c = s.charAt(i);
        if (c == '"') {
            return skipString(s, i);
        }
        if (c == '{' || c == '[') {
            int depth = 0;
            while (true) {
                char d = s.charAt(i);
                if (d == '"') {
                    i = skipString(s, i);
                    continue;
                }
                if (d == '{' || d == '[') {
                    depth++;
                } else if (d == '}' || d == ']') {
                    depth--;
                    if (depth == 0) {
                        return i + 1;
                    }
                }
                i++;
            }
        }
        while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
            i++;
        }
        return i;
    }

    // ---- a 16x16 one-colour PNG built by hand ----

    private static byte[] placeholderPng(int seed) throws IOException {
        int size = 16;
        int r = 64 + ((seed >>> 16) & 0x7f), g = 64 + ((seed >>> 8) & 0x7f), b = 64 + (seed & 0x7f);
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) r;
                raw[p++] = (byte) g;
                raw[p++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
