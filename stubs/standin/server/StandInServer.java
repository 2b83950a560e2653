/*
 * Stand-in for the app's server, which this machine cannot reach. A small HTTP server on the
 * JDK's com.sun.net.httpserver that serves, on one port, every endpoint of the app's LoginService,
 * VideoService and VoiceService, the three multipart upload URLs of DownloadUtils (background,
 * texture and feedback images) and GET /files/NAME for every file it stores or makes. State
 * (accounts, SMS codes, sessions, templates, images, voice works, try-listen runs, feedback) is
 * kept in memory while it runs, and the catalogue is read at start from catalogue.json beside
 * this class. Each answer is the flat envelope the app's MoshiApiResponseTypeAdapterFactory
 * reads: {"code":0,"msg":"...", <the model's own fields>}; a non-zero code is a refusal. A
 * request that needs an account and carries no live "sessionid" cookie gets HTTP 401, or 409 when
 * a newer log-in of the same account ended its session (ApiResponseKt's two token errors).
 *
 * From the command line: java standin.server.StandInServer PORT (prints its URL; SMS codes are
 * written to its log on stdout). From a test: StandInServer.start(0), then url(), log() and stop().
 */
package standin.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** A refusal: answered with HTTP 200 and this code and msg in the envelope. */
    static final class Biz extends RuntimeException {
        final int code;

        Biz(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded multipart field. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A request as the routes see it: query, body fields (JSON, form or multipart) and files. */
    static final class Call {
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, Object> body = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final List<String> sessionIds = new ArrayList<>();
        final List<String> setCookies = new ArrayList<>();
        String user;

        /** A field from the body, else from the query, as text ("" when absent). */
        String str(String key) {
            Object v = body.containsKey(key) ? body.get(key) : query.get(key);
            return v == null ? "" : v.toString();
        }

        int num(String key, int fallback) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String need(String key) {
            String v = str(key).trim();
            if (v.isEmpty()) {
                throw new Biz(400, "缺少参数 " + key);
            }
            return v;
        }
    }

    interface Route {
        Map<String, Object> handle(Call call) throws IOException;
    }

    private static final class Entry {
        final boolean login;
        final Route route;

        Entry(boolean login, Route route) {
            this.login = login;
            this.route = route;
        }
    }

    final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    final Path dir;
    private final Map<String, Entry> routes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    final Accounts accounts;
    final Catalogue catalogue;
    final Works works;

    private StandInServer(int port) throws IOException {
        dir = Files.createTempDirectory("standin-server");
        accounts = new Accounts(this);
        catalogue = new Catalogue(this);
        works = new Works(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a stand-in on the port (0 picks a free one); stop() ends it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.log("stand-in server listening on " + server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, e.g. http://127.0.0.1:8080, without a trailing slash. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** The lines written to the log so far (SMS codes among them), oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void log(String line) {
        String stamped = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line;
        log.add(stamped);
        System.out.println("[stand-in] " + stamped);
    }

    void route(String method, String path, boolean login, Route route) {
        routes.put(method + " " + path, new Entry(login, route));
    }

    /** Writes a made or uploaded file and returns the path it is served under. */
    String store(String name, byte[] data) throws IOException {
        Files.write(dir.resolve(name), data);
        return "/files/" + name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** JSON numbers arrive as Double; whole ones become Long so ids and counts stay integers. */
    @SuppressWarnings("unchecked")
    static Object tidy(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
            return ((Double) v).longValue();
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) v).forEach((k, x) -> m.put(k, tidy(x)));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<Object>) v).forEach(x -> l.add(tidy(x)));
            return l;
        }
        return v;
    }

    Object parse(String text) throws IOException {
        return tidy(json.fromJson(text));
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String key = method + " " + (path.endsWith("/") ? path : path + "/");
            Entry entry = routes.get(key);
            if (entry == null) {
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(key.substring(method.length())));
                send(ex, known ? 405 : 404, map("code", known ? 405 : 404, "msg", known ? "方法不支持" : "接口不存在"), null);
                log(method + " " + path + " -> " + (known ? 405 : 404));
                return;
            }
            Call call = read(ex, raw);
            Map<String, Object> reply;
            int status = 200;
            synchronized (this) {
                int auth = accounts.authenticate(call);
                if (entry.login && call.user == null) {
                    status = auth;
                    reply = map("code", auth, "msg", auth == 409 ? "账号已在其他设备登录" : "请先登录");
                } else {
                    try {
                        reply = map("code", 0, "msg", "ok");
                        reply.putAll(entry.route.handle(call));
                    } catch (Biz b) {
                        reply = map("code", b.code, "msg", b.getMessage());
                    }
                }
            }
            log(method + " " + ex.getRequestURI() + (call.user != null ? " [" + call.user + "]" : "") + " -> "
                    + status + " code " + reply.get("code"));
            send(ex, status, reply, call.setCookies);
        } catch (Exception e) {
            log(method + " " + path + " failed: " + e);
            send(ex, 500, map("code", 500, "msg", String.valueOf(e.getMessage())), null);
        }
    }

    private Call read(HttpExchange ex, byte[] raw) throws IOException {
        Call call = new Call();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            call.query.putAll(form(q));
        }
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(Accounts.COOKIE) && !kv[1].isEmpty()) {
                    call.sessionIds.add(kv[1]);
                }
            }
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            multipart(call, raw, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            call.body.putAll(form(text));
        } else if (text.startsWith("{")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) parse(text);
            call.body.putAll(body);
        }
        return call;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return m;
    }

    /** Splits a multipart/form-data body on its boundary; file parts go to files, others to body. */
    private static void multipart(Call call, byte[] raw, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[raw.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(raw, 0, data, 2, raw.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(data, headerEnd + 4, next);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                call.files.put(name, new Part(filename, content));
            } else if (name != null) {
                call.body.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void send(HttpExchange ex, int status, Map<String, Object> reply, List<String> cookies) throws IOException {
        byte[] out = json.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (cookies != null) {
            for (String c : cookies) {
                ex.getResponseHeaders().add("Set-Cookie", c);
            }
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(ex, 404, map("code", 404, "msg", "文件不存在"), null);
            log("GET /files/" + name + " -> 404");
            return;
        }
        byte[] data = Files.readAllBytes(file);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type;
        switch (ext) {
            case "png": type = "image/png"; break;
            case "jpg": case "jpeg": type = "image/jpeg"; break;
            case "wav": type = "audio/wav"; break;
            case "mp3": type = "audio/mpeg"; break;
            case "mp4": type = "video/mp4"; break;
            case "srt": type = "application/x-subrip; charset=utf-8"; break;
            case "apk": type = "application/vnd.android.package-archive"; break;
            default: type = "application/octet-stream";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        log("GET /files/" + name + " -> 200 (" + data.length + " bytes)");
    }
}
