/*
 * Stand-in for the app's backend servers (the JSON API under /api/, the file upload servlet and
 * the picture host) and for the GIS server (iServer REST: map query, data service, login and analysis
 * jobs) and portal (iPortal) that the com.torrerio SDK clients call (see IServer, IPortal).
 * It listens on 127.0.0.1 only and keeps everything in memory, loaded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start in-process with {@code StubServer server = StubServer.start(18090)} and end with
 * {@code server.stop()}; or run {@code main [port] [seedFile]}. Port 0 picks a free port.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18090;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Api api;
    private final IServer iServer;
    private final IPortal iPortal;
    private final File uploadDir;
    private final AtomicInteger uploadSeq = new AtomicInteger();

    private StubServer(int port, File seed) throws IOException {
        JsonObject seedJson = new JsonParser().parse(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        api = new Api(seedJson);
        iServer = new IServer(seedJson);
        uploadDir = Files.createTempDirectory("stubserver-upload").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        iPortal = new IPortal(seedJson, "http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return start(port, findSeed());
    }

    public static StubServer start(int port, File seed) throws IOException {
        return new StubServer(port, seed);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The app's server_url for this instance, e.g. http://127.0.0.1:18090/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    /** The seed file: system property stubserver.seed, else stubs/server/seed.json from here or a parent. */
    static File findSeed() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, DEFAULT_SEED);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File(DEFAULT_SEED);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File seed = args.length > 1 ? new File(args[1]) : findSeed();
        StubServer server = start(port, seed);
        System.out.println("stub server on " + server.getBaseUrl() + " (seed " + seed + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject params = queryParams(ex.getRequestURI().getRawQuery());
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement json = null;
                if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
                    params = merge(params, queryParams(text));
                } else if (!text.isEmpty()) {
                    json = new JsonParser().parse(text);
                    if (json.isJsonObject()) {
                        params = merge(params, json.getAsJsonObject());
                    }
                }
                JsonObject reply = api.call(path.substring("/api/".length()),
                        ex.getRequestHeaders().getFirst("userToken"), params, json);
                send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/UploadHandleServlet")) {
                upload(ex, body);
            } else if (path.startsWith("/iserver/")) {
                JsonObject params = queryParams(ex.getRequestURI().getRawQuery());
                String method = params.has("_method") ? params.get("_method").getAsString() : ex.getRequestMethod();
                IServer.Reply reply = iServer.handle(method.toUpperCase(Locale.US), path, params,
                        new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Cookie"),
                        ex.getRequestHeaders().getFirst("Host"));
                if (reply.cookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
                }
                send(ex, reply.status, "application/json;charset=UTF-8", reply.body.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IPortal.WEB)) {
                IPortal.Reply reply = iPortal.handle(ex.getRequestMethod(), path, queryParams(ex.getRequestURI().getRawQuery()), body,
                        ex.getRequestHeaders().getFirst("Cookie"));
                if (reply.cookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
                }
                send(ex, reply.status, reply.type, reply.body);
            } else if (path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
                File f = new File(uploadDir, new File(path).getName());
                if (f.isFile()) {
                    send(ex, 200, mimeOf(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Keeps each multipart file part and answers {"path":"upload/a.jpg,upload/b.mp4"}. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        JsonObject reply = new JsonObject();
        if (!m.find()) {
            reply.addProperty("resultCode", 2001);
            reply.addProperty("resultMsg", "不是文件上传请求");
            send(ex, 400, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<String> paths = new ArrayList<>();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fn.find()) {
                String name = fn.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                String stored = day + "_" + uploadSeq.incrementAndGet() + "_" + name;
                int dataStart = headerEnd + 4;
                int dataEnd = next - 2;
                OutputStream out = Files.newOutputStream(new File(uploadDir, stored).toPath());
                out.write(body, dataStart, Math.max(0, dataEnd - dataStart));
                out.close();
                paths.add("upload/" + stored);
            }
            pos = next;
        }
        reply.addProperty("resultCode", 2000);
        reply.addProperty("resultMsg", "上传成功");
        reply.addProperty("path", String.join(",", paths));
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject queryParams(String query) throws IOException {
        JsonObject o = new JsonObject();
        if (query == null || query.isEmpty()) {
            return o;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            o.add(k, new JsonPrimitive(v));
        }
        return o;
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        for (String k : b.keySet()) {
            a.add(k, b.get(k));
        }
        return a;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
