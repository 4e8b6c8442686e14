// Test helper for the stand-in of the app's backend server (stubs/backend): starts it as a child JVM.
package com.zenrenia.locat.testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * One backend per test JVM: {@link #get()} starts stub.backend.BackendServer with this JVM's class path, reads the
 * URLs it prints, sets the system properties locat.api.endpoint, locat.socket.url and locat.files.url, and kills the
 * process when the JVM exits. The admin calls let tests make users and read the backend's state.
 */
public final class Backend {
    public static final String API_PROPERTY = "locat.api.endpoint", SOCKET_PROPERTY = "locat.socket.url",
            FILES_PROPERTY = "locat.files.url";

    private static Backend instance;

    public final String api, socket, files, admin;
    private final Process process;

    private Backend(Process process, Map<String, String> urls) {
        this.process = process;
        api = urls.get("api");
        socket = urls.get("socket");
        files = urls.get("files");
        admin = urls.get("admin");
    }

    /** Starts the backend on first use and (re)sets the three system properties. */
    public static synchronized Backend get() {
        if (instance == null) instance = start();
        System.setProperty(API_PROPERTY, instance.api);
        System.setProperty(SOCKET_PROPERTY, instance.socket);
        System.setProperty(FILES_PROPERTY, instance.files);
        return instance;
    }

    private static Backend start() {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        try {
            // Same default zone as the tests: the open chat hours are read in it when a call has no "timezone" header.
            Process p = new ProcessBuilder(java, "-Duser.timezone=" + TimeZone.getDefault().getID(), "-cp",
                    System.getProperty("java.class.path"), "stub.backend.BackendServer", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroyForcibly));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            Map<String, String> urls = new HashMap<>();
            String line;
            while (urls.size() < 4 && (line = out.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(eq + 1).startsWith("http")) urls.put(line.substring(0, eq), line.substring(eq + 1));
            }
            if (urls.size() < 4) throw new IllegalStateException("backend stopped before printing its URLs: " + urls);
            Thread drain = new Thread(() -> { try { while (out.readLine() != null) { } } catch (IOException ignored) { } });
            drain.setDaemon(true);
            drain.start();
            return new Backend(p, urls);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates a user directly (stars = starting star count) and returns its access token. */
    public String createUser(String mobile, String name, int gender, String birth, String face, int stars) {
        return createUserJson(mobile, name, gender, birth, face, stars).get("accessToken").getAsString();
    }

    /** As createUser, the whole answer: the user's own fields (id, uuid, accessToken, starCount ...). */
    public JsonObject createUserJson(String mobile, String name, int gender, String birth, String face, int stars) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("name", name);
        body.addProperty("gender", gender);
        body.addProperty("birth", birth);
        body.addProperty("face", face);
        body.addProperty("stars", stars);
        return call("POST", admin + "user", body).getAsJsonObject();
    }

    /** Everything: users (with visitors, bought, reported, tokens), posts, rooms (with messages), orders, reports, contacts, openChat, files. */
    public JsonObject state() { return call("GET", admin + "state", null).getAsJsonObject(); }

    /** The user with this mobile in {@link #state()}, or null. */
    public JsonObject user(String mobile) {
        for (JsonElement u : state().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) return u.getAsJsonObject();
        return null;
    }

    /** Replaces the open chat schedule: pairs of start hour (caller's local time) and duration in minutes. */
    public void setOpenChat(int... hourAndMinutes) {
        JsonArray schedule = new JsonArray();
        for (int i = 0; i + 1 < hourAndMinutes.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("id", hourAndMinutes[i]);
            o.addProperty("duration", hourAndMinutes[i + 1]);
            schedule.add(o);
        }
        call("PUT", admin + "openChat", schedule);
    }

    /** Stops the process (normally left to the JVM's exit). */
    public static synchronized void stop() throws InterruptedException {
        if (instance == null) return;
        instance.process.destroy();
        instance.process.waitFor(10, TimeUnit.SECONDS);
        instance = null;
    }

    private static JsonElement call(String method, String url, JsonElement body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            }
            int status = c.getResponseCode();
            String text = new String((status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) throw new IllegalStateException(method + " " + url + " -> " + status + " " + text);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
