/*
 * Stand-in for the app's own servers, which can't be had here: a small HTTP server on loopback that
 * answers each call from the JSON (or other) files of a folder that a run supplies, and keeps what the
 * app posts (and the path and query of every call). A request for /a/b/c is answered from <folder>/a/b/c.json, or from <folder>/a/b/c when the
 * path names a file with its extension (pages, pictures, videos, documents). A file
 * <folder>/a/b/c.<name>=<value>.json, where one exists, answers the calls whose query holds name=value
 * (the first such parameter wins). "{backend}/" in a JSON file stands for the stand-in's own address
 * (for the pictures it serves), and "{socket}/" the address of its live message socket (SocketRelay).
 * A path that no file answers gets 404.
 */
package backend;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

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
        byte[] body = readAll(exchange.getRequestBody());
        asked.add(exchange.getRequestURI().toString());
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            posted.add(new Posted(method, path, exchange.getRequestURI().getRawQuery(),
                    new String(body, StandardCharsets.UTF_8)));
        }
        File file = fileFor(path, exchange.getRequestURI().getRawQuery());
        if (file == null) {
            System.err.println("backend stand-in: no file for " + method + " " + path);
            send(exchange, 404, "text/plain", ("no file for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{backend}/", url()).replace("{socket}/", socketUrl()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, contentType(file.getName()), bytes);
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
