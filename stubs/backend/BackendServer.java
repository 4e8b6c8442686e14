// Stand-in for the app's backend server (the real one can't be had): REST, file store and socket in one process.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Usage: java -cp CLASSPATH stub.backend.BackendServer [httpPort [socketPort]] (0 or absent = a free port).
 * Binds 127.0.0.1 only and prints, once both servers listen, one line each:
 * api=http://127.0.0.1:P/api-date/, socket=http://127.0.0.1:Q/nightly, files=http://127.0.0.1:P/files/,
 * admin=http://127.0.0.1:P/admin/. Serves until killed. Every HTTP answer carries a "timestamp" header (ms).
 */
public final class BackendServer {
    private static final Gson GSON = new Gson();

    private final State st = new State();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final Api api;

    private BackendServer(int socketPort) { api = new Api(st, new Hub(st, socketPort)); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        if (socketPort == 0) try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { socketPort = s.getLocalPort(); }
        BackendServer b = new BackendServer(socketPort);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api-date/", ex -> b.handle(ex, b::api));
        http.createContext("/files/", ex -> b.handle(ex, b::files));
        http.createContext("/admin/", ex -> b.handle(ex, b::admin));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.out.println("api=" + base + "/api-date/");
        System.out.println("socket=http://127.0.0.1:" + socketPort + "/nightly");
        System.out.println("files=" + base + "/files/");
        System.out.println("admin=" + base + "/admin/");
        System.out.flush();
    }

    private interface Handler { void run(HttpExchange ex, String path, byte[] body) throws IOException; }

    private void handle(HttpExchange ex, Handler h) {
        try {
            String prefix = ex.getHttpContext().getPath();
            h.run(ex, ex.getRequestURI().getPath().substring(prefix.length()), ex.getRequestBody().readAllBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("timestamp", Long.toString(System.currentTimeMillis()));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    // ---- /api-date/ ----

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        int code = Api.SUCCESS;
        Object result = null;
        try {
            Api.Req r = new Api.Req(ex, path, params(ex, body));
            synchronized (st) { result = api.route(r); }
        } catch (Api.Fail f) {
            code = f.code;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = Api.INTERNAL_ERROR;
        }
        sendJson(ex, 200, State.map("code", code, "result", result));
    }

    /** Query parameters plus a form or JSON-object body, every value as a string. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String text = new String(body, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !text.isBlank()) {
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            });
        } else decodeForm(text, p);
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- /files/<key>: PUT stores the body, GET serves it ----

    private void files(HttpExchange ex, String key, byte[] body) throws IOException {
        switch (ex.getRequestMethod()) {
            case "PUT", "POST" -> {
                files.put(key, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                fileTypes.put(key, type == null || type.isEmpty() ? "image/jpeg" : type);
                send(ex, 200, "text/plain", new byte[0]);
            }
            case "GET", "HEAD" -> {
                byte[] data = files.get(key);
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, fileTypes.get(key), ex.getRequestMethod().equals("HEAD") ? new byte[0] : data);
            }
            case "DELETE" -> { files.remove(key); fileTypes.remove(key); send(ex, 204, "text/plain", new byte[0]); }
            default -> send(ex, 405, "text/plain", new byte[0]);
        }
    }

    // ---- /admin/: test hooks, plain JSON (errors: HTTP 400 {"code"}) ----

    /**
     * POST user {mobile, name, gender, birth, face, description, uuid, stars} -> the user with "accessToken";
     * GET state -> everything; PUT openChat [{id, duration}] -> the new schedule.
     */
    private void admin(HttpExchange ex, String path, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8), call = ex.getRequestMethod() + " " + path;
        synchronized (st) {
            switch (call) {
                case "POST user" -> {
                    Map<String, String> p = params(ex, body);
                    String mobile = p.getOrDefault("mobile", "");
                    if (mobile.isEmpty() || st.byMobile(mobile) != null) { sendJson(ex, 400, State.map("code", Api.DUPLICATE_USER)); return; }
                    State.User u = st.create(mobile, p.getOrDefault("name", "user"), p.getOrDefault("birth", "2000-01-01"),
                            (int) Double.parseDouble(p.getOrDefault("gender", "1")), p.getOrDefault("face", ""), p.get("uuid"));
                    u.description = p.getOrDefault("description", "");
                    u.starCount = (int) Double.parseDouble(p.getOrDefault("stars", "0"));
                    sendJson(ex, 200, st.self(u, st.newToken(u)));
                }
                case "GET state" -> sendJson(ex, 200, st.dump(new TreeSet<>(files.keySet())));
                case "PUT openChat" -> {
                    List<int[]> schedule = new ArrayList<>();
                    JsonParser.parseString(text).getAsJsonArray().forEach(e -> schedule.add(new int[] {
                            e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("duration").getAsInt()}));
                    st.openChat = schedule;
                    sendJson(ex, 200, st.dump(Set.of()).get("openChat"));
                }
                default -> sendJson(ex, 400, State.map("code", Api.NOT_FOUND_API));
            }
        }
    }
}
