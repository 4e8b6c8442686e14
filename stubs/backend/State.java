// Stand-in for the app's backend server (the real one can't be had): the in-memory state and its JSON views.
package stub.backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All state; callers hold the lock on the instance. "Newest first" lists are insertion order reversed. */
final class State {
    static final int PRICE_PROFILE = 2, PRICE_MESSAGE = 4, PAGE = 20, PROMOTION_DELAY_HOURS = 2;

    static final class User {
        String id, uuid, mobile, name, birth, face = "", description = "", lastOrderId = "";
        int gender = 1, optionAgeStart = 18, optionAgeEnd = 28, starCount;
        boolean push = true;
        long promotedAt; // 0 = never promoted
        double[] location; // lat, lng from the "location" header
        final Set<String> visitors = new LinkedHashSet<>(), bought = new LinkedHashSet<>(), reported = new LinkedHashSet<>();
    }

    static final class Post {
        String id, userId, image, description;
        long createdAt;
        final Set<String> likers = new LinkedHashSet<>();
    }

    /** A match request (accepted = false, members = requester and target), a chat room, or an open chat room. */
    static final class Room {
        String id, requester, target, title = "";
        boolean accepted, open;
        long touched; // sequence of the last change, for ordering
        final Set<String> members = new LinkedHashSet<>(), unreads = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
    }

    static final class Message {
        String id, type, room, userId, text;
        boolean open;
        long createdAt;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(); // access token -> user id
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Set<String> orders = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>(), contacts = new ArrayList<>();
    List<int[]> openChat = new ArrayList<>(List.of(new int[] {21, 120})); // {start hour, minutes}
    private long seq;

    long seq() { return ++seq; }

    String newToken(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    User byName(String name) {
        return users.values().stream().filter(u -> u.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    User create(String mobile, String name, String birth, int gender, String face, String uuid) {
        User u = new User();
        u.id = "u" + seq();
        u.uuid = uuid == null || uuid.isEmpty() ? UUID.randomUUID().toString() : uuid;
        u.mobile = mobile;
        u.name = name;
        u.birth = birth;
        u.gender = gender;
        u.face = face;
        users.put(u.id, u);
        return u;
    }

    void remove(User u) {
        users.remove(u.id);
        tokens.values().removeIf(u.id::equals);
        posts.values().removeIf(p -> p.userId.equals(u.id));
        for (Post p : posts.values()) p.likers.remove(u.id);
        for (User o : users.values()) { o.visitors.remove(u.id); o.bought.remove(u.id); }
        rooms.values().removeIf(r -> r.members.contains(u.id) && (!r.accepted || r.members.size() == 1));
        for (Room r : rooms.values()) if (r.members.remove(u.id)) { r.unreads.remove(u.id); addMessage(r, u.id, "leave", ""); }
    }

    boolean blocked(User a, User b) { return a.reported.contains(b.id) || b.reported.contains(a.id); }

    /** A request or room (not an open chat) that both users are in. */
    Room chatBetween(User a, User b) {
        return rooms.values().stream().filter(r -> !r.open && r.members.contains(a.id) && r.members.contains(b.id))
                .findFirst().orElse(null);
    }

    Message addMessage(Room r, String userId, String type, String text) {
        Message m = new Message();
        m.id = "m" + seq();
        m.type = type;
        m.room = r.id;
        m.userId = userId;
        m.text = text;
        m.open = r.open;
        m.createdAt = System.currentTimeMillis();
        r.messages.add(m);
        r.touched = seq();
        r.unreads.addAll(r.members);
        r.unreads.remove(userId);
        return m;
    }

    static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> l = new ArrayList<>();
        items.forEach(i -> l.add(0, i));
        return l;
    }

    // ---- JSON views (Gson field names of the app's data classes) ----

    static String iso(long ms) { return Instant.ofEpochMilli(ms).toString(); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** What any user may see of another. */
    Map<String, Object> pub(String userId) {
        User u = users.get(userId);
        if (u == null) return map("id", userId); // deleted user
        return map("id", u.id, "name", u.name, "birth", u.birth, "gender", u.gender, "face", u.face,
                "description", u.description, "promotedAt", iso(u.promotedAt));
    }

    Map<String, Object> self(User u, String token) {
        Map<String, Object> m = pub(u.id);
        m.putAll(map("accessToken", token, "uuid", u.uuid, "mobile", u.mobile, "optionAgeStart", u.optionAgeStart,
                "optionAgeEnd", u.optionAgeEnd, "push", u.push, "starCount", u.starCount));
        return m;
    }

    /** Login, register and session result: the user's own fields at top level plus prices, schedule and delay. */
    Map<String, Object> session(User u, String token) {
        Map<String, Object> m = self(u, token);
        m.putAll(map("prices", map("profile", PRICE_PROFILE, "message", PRICE_MESSAGE),
                "openChat", openChat.stream().map(o -> map("id", o[0], "duration", o[1])).toList(),
                "promotionDelay", PROMOTION_DELAY_HOURS, "lastOrderId", u.lastOrderId));
        return m;
    }

    Map<String, Object> post(Post p, User viewer) {
        User author = users.get(p.userId);
        Double distance = null;
        if (viewer.location != null && author != null && author.location != null) {
            double[] a = viewer.location, b = author.location; // haversine, km
            double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
            distance = 2 * 6371 * Math.asin(Math.sqrt(h));
        }
        return map("id", p.id, "user", pub(p.userId), "image", p.image, "description", p.description,
                "likes", p.likers.size(), "didLike", p.likers.contains(viewer.id), "distance", distance,
                "createdAt", iso(p.createdAt));
    }

    Map<String, Object> message(Message m) {
        return map("type", m.type, "id", m.id, "room", m.room, "user", pub(m.userId), "text", m.text, "open", m.open,
                "createdAt", iso(m.createdAt));
    }

    /** users: a request lists its requester; a room lists the other members first, the viewer last. */
    Map<String, Object> room(Room r, User viewer) {
        List<String> ids = new ArrayList<>();
        if (!r.accepted) ids.add(r.requester);
        else {
            r.members.stream().filter(id -> !id.equals(viewer.id)).forEach(ids::add);
            if (r.members.contains(viewer.id)) ids.add(viewer.id);
        }
        return map("id", r.id, "users", ids.stream().map(this::pub).toList(), "unreads", List.copyOf(r.unreads),
                "open", r.open, "title", r.title,
                "lastMessage", r.messages.isEmpty() ? null : message(r.messages.get(r.messages.size() - 1)));
    }

    /** The whole state, for tests (admin hook). */
    Map<String, Object> dump(Set<String> files) {
        return map("users", users.values().stream().map(u -> {
                    Map<String, Object> m = self(u, null);
                    m.putAll(map("lastOrderId", u.lastOrderId, "visitors", u.visitors, "bought", u.bought,
                            "reported", u.reported, "location", u.location,
                            "tokens", tokens.entrySet().stream().filter(e -> e.getValue().equals(u.id)).map(Map.Entry::getKey).toList()));
                    return m;
                }).toList(),
                "posts", posts.values().stream().map(p -> map("id", p.id, "userId", p.userId, "image", p.image,
                        "description", p.description, "likers", p.likers, "createdAt", iso(p.createdAt))).toList(),
                "rooms", rooms.values().stream().map(r -> map("id", r.id, "requester", r.requester, "target", r.target,
                        "accepted", r.accepted, "open", r.open, "title", r.title, "members", r.members, "unreads", r.unreads,
                        "messages", r.messages.stream().map(m -> map("id", m.id, "type", m.type, "userId", m.userId,
                                "text", m.text, "createdAt", iso(m.createdAt))).toList())).toList(),
                "orders", orders, "reports", reports, "contacts", contacts,
                "openChat", openChat.stream().map(o -> map("id", o[0], "duration", o[1])).toList(),
                "files", files);
    }
}
