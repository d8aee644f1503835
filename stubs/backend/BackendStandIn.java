/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on loopback that
 * answers each call from the JSON (or other) files of a folder that a run supplies, and keeps what the
 * app posts (and the path and query of every call). A request for /a/b/c is answered from <folder>/a/b/c.json, or from <folder>/a/b/c when the
 * path names a file with its extension (pages, pictures, videos, documents). A file
 * <folder>/a/b/c.<name>=<value>.json, where one exists, answers the calls whose query or form body holds
 * name=value (the first such parameter wins, the query's first). "{backend}/" in a JSON file stands for the stand-in's own address
 * (for the pictures it serves), and "{socket}/" the address of its live message socket (SocketRelay).
 * "{param:name}" in a JSON file stands for the value of the request's parameter name (from the query,
 * a form body, a JSON body, or a parameter whose value is a JSON object, such as commentInfo), written
 * as JSON string content, and "{now}" for the time of the answer (yyyy-MM-dd HH:mm:ss), so that an
 * answer that the server builds from what was sent shows what was sent. A call that carries search
 * words (searchTerms, searchContent or keyword, in any of those places) is answered with only those
 * items of the file's lists that hold every word. Address recognition (mindAddress) splits the pasted
 * text into the parameters its file names. A path that no file answers gets 404. The stand-in records
 * what the app posts, for the tests, and keeps no other state: each answer comes from its file and the
 * request alone.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStandIn {

    /** A request the app sent with a body (a post, put or delete), as it arrived. */
    public static final class Posted {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Posted(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final File root;
    private final HttpServer server;
    private final SocketRelay socket;
    private final List<Posted> posted = Collections.synchronizedList(new ArrayList<>());
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        socket = SocketRelay.open();
    }

    /** Starts a server on a free loopback port that answers from the files under root. */
    public static BackendStandIn start(File root) throws IOException {
        return new BackendStandIn(root);
    }

    /** The base address, ending in a slash, for the app's stored API addresses. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The base address, ending in a slash, of the live message socket (a room's path and query follow). */
    public String socketUrl() {
        return socket.url();
    }

    /** What the app has posted so far, oldest first. */
    public List<Posted> posted() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }

    /** The path and query of each call the app made (gets included), oldest first. */
    public List<String> asked() {
        synchronized (asked) {
            return new ArrayList<>(asked);
        }
    }

    public void stop() {
        server.stop(0);
        socket.close();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        asked.add(exchange.getRequestURI().toString());
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            posted.add(new Posted(method, path, query, body));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("application/x-www-form-urlencoded") ? body : null;
        File file = fileFor(path, form == null ? query : query == null ? form : query + "&" + form);
        if (file == null) {
            System.err.println("backend stand-in: no file for " + method + " " + path);
            send(exchange, 404, "text/plain", ("no file for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            Map<String, String> params = params(query, form, body);
            if (path.endsWith("/orderApi/consignee/V1/mindAddress") && !recognised(params)) {
                send(exchange, 200, contentType(file.getName()), "{\"code\":1,\"msg\":\"未识别到手机号，请检查地址信息\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = filled(new String(bytes, StandardCharsets.UTF_8), params);
            String words = params.getOrDefault("searchTerms", params.getOrDefault("searchContent", params.getOrDefault("keyword", ""))).trim();
            if (!words.isEmpty()) {
                json = JSON.toJSONString(only(JSON.parse(json, Feature.OrderedField), words.split("\\s+")), SerializerFeature.DisableCircularReferenceDetect);
            }
            bytes = json.replace("{backend}/", url()).replace("{socket}/", socketUrl()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, contentType(file.getName()), bytes);
    }

    /**
     * The request's parameters: the query's, a form body's or a JSON body's, and the fields of a
     * parameter whose value is a JSON object (the app sends some as commentInfo={...}).
     */
    private static Map<String, String> params(String query, String form, String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        addPairs(params, query);
        if (form != null) {
            addPairs(params, form);
        } else if (body.trim().startsWith("{")) {
            addFields(params, body);
        }
        for (String value : new ArrayList<>(params.values())) {
            if (value.trim().startsWith("{")) addFields(params, value);
        }
        return params;
    }

    private static void addPairs(Map<String, String> params, String pairs) throws IOException {
        for (String pair : pairs == null ? new String[0] : pairs.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], "UTF-8"));
        }
    }

    private static void addFields(Map<String, String> params, String json) {
        for (Map.Entry<String, Object> field : JSON.parseObject(json).entrySet()) {
            params.putIfAbsent(field.getKey(), field.getValue() == null ? "" : field.getValue().toString());
        }
    }

    /** The file's "{param:name}" written as the parameter's value (JSON string content), "{now}" as the time. */
    private static String filled(String json, Map<String, String> params) {
        Matcher param = Pattern.compile("\\{param:([^}]+)}").matcher(json);
        StringBuffer filled = new StringBuffer();
        while (param.find()) {
            String value = JSON.toJSONString(params.getOrDefault(param.group(1), ""));
            param.appendReplacement(filled, Matcher.quoteReplacement(value.substring(1, value.length() - 1)));
        }
        param.appendTail(filled);
        return filled.toString().replace("{now}", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /**
     * Keeps, in each list under value, the items whose text holds every word; an item that holds
     * them only in its own lists (a group of results) stays with just those items of them.
     */
    private static Object only(Object value, String[] words) {
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> field : ((JSONObject) value).entrySet()) field.setValue(only(field.getValue(), words));
        } else if (value instanceof JSONArray) {
            JSONArray kept = new JSONArray();
            for (Object item : (JSONArray) value) {
                if (holds(text(item, false), words)) {
                    kept.add(item);
                } else if (item instanceof JSONObject && holds(text(only(item, words), true), words)) {
                    kept.add(item);
                }
            }
            return kept;
        }
        return value;
    }

    /** The strings in value, with those of its lists when lists is true. */
    private static String text(Object value, boolean lists) {
        StringBuilder text = new StringBuilder();
        if (value instanceof String) {
            text.append(value);
        } else if (value instanceof JSONObject) {
            for (Object field : ((JSONObject) value).values()) text.append(text(field, lists)).append('\n');
        } else if (value instanceof JSONArray && lists) {
            for (Object item : (JSONArray) value) text.append(text(item, true)).append('\n');
        }
        return text.toString();
    }

    private static boolean holds(String text, String[] words) {
        for (String word : words) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    /**
     * Address recognition: the mobile number (11 digits from 1) in the pasted address, the name
     * beside it, the province, city and district at the start of the address as the app's region
     * list (src/main/assets/province.json) names them, and the rest, as the parameters
     * consigneeMobile, consigneeName, province, city, area (their ids), addressArea and street.
     * False when the text holds no mobile number.
     */
    private static boolean recognised(Map<String, String> params) throws IOException {
        String text = params.getOrDefault("address", "");
        Matcher mobile = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)").matcher(text);
        if (!mobile.find()) return false;
        params.put("consigneeMobile", mobile.group());
        String name = null;
        String street = null;
        JSONArray provinces = JSON.parseArray(new String(Files.readAllBytes(new File("src/main/assets/province.json").toPath()), StandardCharsets.UTF_8));
        // The address is the part that starts with a province (else the part after the name), the name the other.
        for (String part : (text.substring(0, mobile.start()) + " " + text.substring(mobile.end())).split("[\\s,，;；:：]+")) {
            if (part.isEmpty()) continue;
            if (street == null && region(provinces, part) != null) {
                street = part;
            } else if (name == null) {
                name = part;
            } else if (street == null) {
                street = part;
            }
        }
        street = street == null ? "" : street;
        params.put("consigneeName", name == null ? "" : name);
        List<String> area = new ArrayList<>();
        JSONArray regions = provinces;
        String[] levels = {"province", "city", "area"};
        for (int level = 0; level < levels.length && regions != null; level++) {
            JSONObject region = region(regions, street);
            // A municipality's city bears the province's name, which the address names once.
            for (int i = 0; region == null && level == 1 && i < regions.size(); i++) {
                if (regions.getJSONObject(i).getString("name").equals(area.get(0))) region = regions.getJSONObject(i);
            }
            if (region == null) break;
            if (street.startsWith(region.getString("name"))) street = street.substring(region.getString("name").length());
            params.put(levels[level], region.getString("id"));
            area.add(region.getString("name"));
            regions = region.getJSONArray(level == 0 ? "citys" : "areas");
        }
        params.put("addressArea", String.join(" ", area));
        params.put("street", street);
        return true;
    }

    /** The region of the list whose name the text starts with. */
    private static JSONObject region(JSONArray regions, String text) {
        for (int i = 0; i < regions.size(); i++) {
            if (text.startsWith(regions.getJSONObject(i).getString("name"))) return regions.getJSONObject(i);
        }
        return null;
    }

    private File fileFor(String path, String query) throws IOException {
        String relative = path.replaceAll("^/+", "").replaceAll("/+$", "");
        List<File> candidates = new ArrayList<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String param = URLDecoder.decode(pair, "UTF-8");
            if (param.contains("=") && !param.contains("/")) candidates.add(new File(root, relative + "." + param + ".json"));
        }
        candidates.add(new File(root, relative + ".json"));
        candidates.add(new File(root, relative));
        String rootPath = root.getCanonicalPath() + File.separator;
        for (File candidate : candidates) {
            if (candidate.isFile() && candidate.getCanonicalPath().startsWith(rootPath)) {
                return candidate;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
