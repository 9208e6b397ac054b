/*
 * Stand-in for the app's servers (content API, editor-choice CDN, painting files, remote config,
 * house-ad configs, and the framework API for uploads and purchase checks), which cannot be had
 * here. A plain JDK HTTP server on 127.0.0.1 that answers from the small data set in
 * stubs/server/data and from each request; uploads are kept in its store folder (and in memory)
 * so that a run can read what arrived. Signatures are not checked.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;

    private static StubServer running;

    private final File dataDir;
    private final File storeDir;
    private final HttpServer http;
    private final JsonObject catalog;
    private final Map<String, List<String>> received = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile int failuresLeft;
    private volatile String remoteConfigOverride;

    public StubServer(int port, File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        this.catalog = JsonParser.parseString(read(new File(dataDir, "catalog.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the server on the default port for tests, or returns the one already running. */
    public static synchronized StubServer startDefault() throws IOException {
        if (running == null) {
            File root = new File(System.getProperty("stub.root", "stubs/server"));
            // Another run on this machine may hold the port for a while: wait for it.
            for (int tries = 0; running == null; tries++) {
                try {
                    running = new StubServer(DEFAULT_PORT, new File(root, "data"), new File("target/stub-server"));
                } catch (java.net.BindException e) {
                    if (tries >= 900) {
                        throw e;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        throw e;
                    }
                }
            }
            running.start();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port, new File("stubs/server/data"), new File("target/stub-server"));
        server.start();
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The next n requests answer 500, for the failure paths. */
    public void failNext(int n) {
        failuresLeft = n;
    }

    /** Replaces the remote config XML (plain text; it is encrypted when served). */
    public void setRemoteConfig(String xml) {
        remoteConfigOverride = xml;
    }

    /** Bodies received on a path (without the leading slash), oldest first. */
    public List<String> received(String path) {
        List<String> l = received.get(path);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public void clearReceived() {
        received.clear();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (failuresLeft > 0) {
                failuresLeft--;
                send(ex, 500, "text/plain", "failure asked by a test".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            JsonObject params = paramsOf(query);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Matcher m;
            if (path.endsWith("v1/clpnt/channel/u1/list/get")) {
                ok(ex, channelList(params));
            } else if (path.endsWith("v1/clpnt/img_item/u2/get")) {
                ok(ex, itemPage(params, base));
            } else if (path.endsWith("v1/clpnt/img_item/u1/top_card")) {
                ok(ex, topCard(params, base));
            } else if (path.endsWith("v1/clpnt/img/recommend/finish/similarity")) {
                ok(ex, similar(params, base));
            } else if (path.endsWith("v1/clpnt/img/recommend/finish/expanding")) {
                ok(ex, expanding(params, base));
            } else if ((m = Pattern.compile("pgc/public/painting/editor_choice/(\\w+)\\.json").matcher(path)).find()) {
                editorChoice(ex, m.group(1), base);
            } else if ((m = Pattern.compile("^paint/(\\w+)\\.zip$").matcher(path)).find()) {
                paintingZip(ex, m.group(1));
            } else if ((m = Pattern.compile("^thumb/(\\w+)\\.png$").matcher(path)).find()) {
                thumbnail(ex, m.group(1));
            } else if (path.startsWith("config/")) {
                remoteConfig(ex, path.substring("config/".length()));
            } else if (path.startsWith("ad/")) {
                adFile(ex, path.substring("ad/".length()), base);
            } else if (path.startsWith("web/")) {
                webPage(ex, path.substring("web/".length()));
            } else if ("POST".equals(ex.getRequestMethod())) {
                upload(ex, path);
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- content API ----

    private JsonObject channelList(JsonObject params) {
        int version = catalog.get("channel_version_code").getAsInt();
        JsonObject data = new JsonObject();
        boolean update = intParam(params, "channel_version_code", 0) != version;
        data.addProperty("is_update", update ? 1 : 0);
        data.addProperty("channel_version_code", version);
        JsonArray channels = new JsonArray();
        if (update) {
            for (JsonElement c : catalog.getAsJsonArray("channels")) {
                JsonObject o = new JsonObject();
                o.addProperty("channel_id", c.getAsJsonObject().get("channel_id").getAsString());
                o.add("name", c.getAsJsonObject().get("name"));
                channels.add(o);
            }
        }
        data.add("channels", channels);
        return data;
    }

    private JsonObject itemPage(JsonObject params, String base) {
        JsonObject channel = channel(str(params, "channel_id"));
        List<String> ids = channel == null ? new ArrayList<>() : strings(channel.getAsJsonArray("items"));
        int version = catalog.get("data_version_code").getAsInt();
        int pageSize = catalog.get("page_size").getAsInt();
        int cursor = intParam(params, "cursor", 0);
        boolean drop = cursor == 0 || intParam(params, "data_version_code", 0) != version;
        int from = drop ? 0 : Math.min(cursor, ids.size());
        int to = Math.min(from + pageSize, ids.size());
        JsonArray items = items(ids.subList(from, to), base);
        int newCount = 0;
        for (JsonElement e : items) {
            newCount += e.getAsJsonObject().get("is_new").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("drop", drop ? 1 : 0);
        data.addProperty("new_item_count", drop ? newCount : 0);
        data.addProperty("data_version_code", version);
        data.addProperty("cursor", to);
        data.add("items", items);
        return data;
    }

    private JsonObject topCard(JsonObject params, String base) {
        JsonObject top = catalog.getAsJsonObject("top_card");
        int version = top.get("version_code").getAsInt();
        JsonObject data = new JsonObject();
        boolean update = intParam(params, "version_code", 0) != version;
        data.addProperty("is_update", update ? 1 : 0);
        data.addProperty("version_code", version);
        JsonArray categories = new JsonArray();
        if (update) {
            for (String name : strings(top.getAsJsonArray("categories"))) {
                for (JsonElement c : catalog.getAsJsonArray("channels")) {
                    JsonObject ch = c.getAsJsonObject();
                    if (name.equals(ch.getAsJsonObject("name").get("en").getAsString())) {
                        JsonObject cat = new JsonObject();
                        cat.addProperty("category_name", name);
                        cat.add("data", items(strings(ch.getAsJsonArray("items")), base));
                        categories.add(cat);
                    }
                }
            }
        }
        data.add("items", categories);
        return data;
    }

    /** Items that share a channel other than the first (the catalogue of all) with the item sent. */
    private JsonObject similar(JsonObject params, String base) {
        String itemId = str(params, "item_id");
        Set<String> ids = new LinkedHashSet<>();
        JsonArray channels = catalog.getAsJsonArray("channels");
        for (int i = 1; i < channels.size(); i++) {
            List<String> chIds = strings(channels.get(i).getAsJsonObject().getAsJsonArray("items"));
            if (chIds.contains(itemId)) {
                ids.addAll(chIds);
            }
        }
        ids.remove(itemId);
        return recommendPage(new ArrayList<>(ids), intParam(params, "offset", 0), 1, base);
    }

    private JsonObject expanding(JsonObject params, String base) {
        JsonObject exp = catalog.getAsJsonObject("expanding");
        return recommendPage(strings(exp.getAsJsonArray("items")), intParam(params, "offset", 0),
                exp.get("version_code").getAsInt(), base);
    }

    private JsonObject recommendPage(List<String> ids, int offset, int version, String base) {
        int pageSize = catalog.get("page_size").getAsInt();
        int from = Math.min(Math.max(offset, 0), ids.size());
        int to = Math.min(from + pageSize, ids.size());
        JsonObject data = new JsonObject();
        data.addProperty("version_code", version);
        data.addProperty("offset", to);
        data.add("items", items(ids.subList(from, to), base));
        return data;
    }

    private void editorChoice(HttpExchange ex, String key, String base) throws IOException {
        JsonObject choice = catalog.getAsJsonObject("editor_choice");
        if (!choice.has(key)) {
            send(ex, 404, "text/plain", ("no editor choice " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(ex, items(strings(choice.getAsJsonArray(key)), base));
    }

    private JsonArray items(List<String> ids, String base) {
        List<String> fresh = strings(catalog.getAsJsonArray("new_items"));
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("item_id", id);
            o.addProperty("url", base + "paint/" + id + ".zip");
            o.addProperty("thumb_url", base + "thumb/" + id + ".png");
            o.addProperty("is_new", fresh.contains(id) ? 1 : 0);
            o.add("custom_thumbnails", new JsonArray());
            arr.add(o);
        }
        return arr;
    }

    // ---- painting files ----

    /** A zip of <id>/data1 (the SVG) and <id>/data2 (its palette), both in the encrypted format. */
    private void paintingZip(HttpExchange ex, String id) throws Exception {
        File svg = new File(dataDir, "svg/" + id + ".svg");
        if (!svg.exists()) {
            send(ex, 404, "text/plain", ("no painting " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String svgText = read(svg);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry(id + "/data1"));
            zip.write(ConfigEncoder.encode(svgText.getBytes(StandardCharsets.UTF_8)));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(id + "/data2"));
            zip.write(ConfigEncoder.encode(new Gson().toJson(palette(svgText)).getBytes(StandardCharsets.UTF_8)));
            zip.closeEntry();
        }
        send(ex, 200, "application/zip", bos.toByteArray());
    }

    /** The fill colours of the SVG's paths in the order they first appear, as hex without '#'. */
    static List<String> palette(String svgText) {
        Set<String> colors = new LinkedHashSet<>();
        Matcher m = Pattern.compile("fill=\"#([0-9A-Fa-f]{6})\"").matcher(svgText);
        while (m.find()) {
            colors.add(m.group(1).toUpperCase(Locale.ROOT));
        }
        return new ArrayList<>(colors);
    }

    /** A small plain image in the painting's first colour. */
    private void thumbnail(HttpExchange ex, String id) throws IOException {
        File svg = new File(dataDir, "svg/" + id + ".svg");
        if (!svg.exists()) {
            send(ex, 404, "text/plain", ("no painting " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> colors = palette(read(svg));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.setColor(new Color(Integer.parseInt(colors.get(0), 16)));
        g.fillOval(8, 8, 48, 48);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        send(ex, 200, "image/png", bos.toByteArray());
    }

    // ---- remote config and house ads ----

    private void remoteConfig(HttpExchange ex, String name) throws Exception {
        String xml = remoteConfigOverride != null ? remoteConfigOverride : read(new File(dataDir, "config/" + name));
        conditional(ex, "application/octet-stream", ConfigEncoder.encode(xml.getBytes(StandardCharsets.UTF_8)), xml);
    }

    /** House-ad configs (XML, encrypted like the app's config) and their media, from data/ad. */
    private void adFile(HttpExchange ex, String name, String base) throws Exception {
        File f = new File(dataDir, "ad/" + name);
        if (!f.exists()) {
            send(ex, 404, "text/plain", ("no ad file " + name).getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".xml")) {
            String xml = read(f).replace("${base}", base);
            conditional(ex, "application/octet-stream", ConfigEncoder.encode(xml.getBytes(StandardCharsets.UTF_8)), xml);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
    }

    /** Answers 304 when If-None-Match names the content's hash, else 200 with ETag and Last-Modified. */
    private void conditional(HttpExchange ex, String type, byte[] body, String plain) throws Exception {
        String etag = "\"" + md5(plain) + "\"";
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Last-Modified", fmt.format(new java.util.Date()));
        send(ex, 200, type, body);
    }

    private void webPage(HttpExchange ex, String name) throws IOException {
        File f = new File(dataDir, "web/" + name);
        if (!f.exists()) {
            send(ex, 404, "text/plain", ("no page " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(f.toPath()));
        }
    }

    // ---- uploads on the framework API ----

    private void upload(HttpExchange ex, String path) throws Exception {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = type.startsWith("multipart/") ? parseMultipart(raw, type) : parseForm(new String(raw, StandardCharsets.UTF_8));
        String record = new Gson().toJson(fields);
        store(path, record);
        JsonObject data = new JsonObject();
        JsonObject params = paramsOf(fields);
        if (path.endsWith("api/v1/behavior/get_next")) {
            JsonArray behaviors = params.has("behaviors") ? params.getAsJsonArray("behaviors") : new JsonArray();
            if (behaviors.size() > 0) {
                data.addProperty("hash", behaviors.get(behaviors.size() - 1).getAsJsonObject().get("hash").getAsString());
            }
        } else if (path.endsWith("api/v1/iap/u1/receipt/verify/google")) {
            data.addProperty("validate", 0);
        } else if (path.endsWith("v1/poseidon/api/service/apple")) {
            data.addProperty("status", 0);
        } else if (!path.endsWith("api/v1/user/u2/register") && !path.endsWith("api/v1/user/u2/update")
                && !path.endsWith("v1/poseidon/api/behavior/u2/get_next") && !path.endsWith("api/v1/feedback/create")) {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ok(ex, data);
    }

    private void store(String path, String record) throws IOException {
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(record);
        File dir = new File(storeDir, path.replace('/', '_'));
        dir.mkdirs();
        Files.write(new File(dir, System.currentTimeMillis() + "-" + received.get(path).size() + ".json").toPath(),
                record.getBytes(StandardCharsets.UTF_8));
    }

    /** Text fields as they are; file parts as their size and md5, since they are binary blocks. */
    static Map<String, String> parseMultipart(byte[] raw, String type) {
        Map<String, String> out = new LinkedHashMap<>();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String body = part.substring(split + 4);
            if (body.endsWith("\r\n")) {
                body = body.substring(0, body.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                out.put(name.group(1), "file:" + bytes.length + ":" + md5(bytes));
            } else {
                out.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    // ---- helpers ----

    /** The request's parameters: the signed "data" JSON where the app's interceptor put one, else the fields. */
    private static JsonObject paramsOf(Map<String, String> fields) {
        String data = fields.get("data");
        if (data != null) {
            try {
                JsonElement e = JsonParser.parseString(data);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (Exception ignore) {
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            o.addProperty(f.getKey(), f.getValue());
        }
        return o;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private JsonObject channel(String id) {
        for (JsonElement c : catalog.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("channel_id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> strings(JsonArray arr) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intParam(JsonObject o, String key, int def) {
        try {
            return o.has(key) ? (int) Double.parseDouble(o.get(key).getAsString()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        meta.addProperty("error_type", "");
        meta.addProperty("error_message", "");
        meta.addProperty("ts", System.currentTimeMillis() / 1000);
        JsonObject env = new JsonObject();
        env.add("data", data);
        env.add("meta", meta);
        sendJson(ex, env);
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
