// Stand-in for the app's backend server (the real one can't be had): the REST endpoints under /api-date/.
package stub.backend;

import static stub.backend.State.map;
import static stub.backend.State.newestFirst;

import com.sun.net.httpserver.HttpExchange;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stub.backend.State.Message;
import stub.backend.State.Post;
import stub.backend.State.Room;
import stub.backend.State.User;

/** Every answer is {"code", "result"} with HTTP 200; a failing call throws Fail with its code. */
final class Api {
    // Codes of the app's ApiCode.
    static final int SUCCESS = 20000, INTERNAL_ERROR = 30000, NOT_FOUND_API = 40400, NOT_FOUND_USER = 40411,
            NOT_FOUND_ROOM = 40412, FAIL_SERVER = 50000, INCORRECT_TOKEN = 50110, DUPLICATE_USER = 60010,
            INVALID_NAME = 60012, BLOCKED_USER = 60013, INVALID_IAP = 70010;
    /** Answer to bad input (wrong ID token, missing field, acting on oneself). */
    static final int BAD_REQUEST = FAIL_SERVER;

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super(null, null, false, false); this.code = code; }
    }

    /** One call: method, path segments after /api-date/, query + body parameters, caller. */
    static final class Req {
        final String method, token, location;
        final String[] seg;
        final Map<String, String> p;
        final ZoneId zone;
        User me;

        Req(HttpExchange ex, String path, Map<String, String> p) {
            method = ex.getRequestMethod();
            seg = path.split("/");
            this.p = p;
            token = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("authorization"), "");
            location = ex.getRequestHeaders().getFirst("location"); // "lat,lng"
            String tz = ex.getRequestHeaders().getFirst("timezone"); // minutes east of UTC
            zone = tz != null && tz.matches("-?\\d+") ? ZoneOffset.ofTotalSeconds(Integer.parseInt(tz) * 60) : ZoneId.systemDefault();
        }

        boolean at(String method, String pattern) {
            String[] want = pattern.split("/");
            if (!this.method.equals(method) || want.length != seg.length) return false;
            for (int i = 0; i < want.length; i++) if (!want[i].equals("*") && !want[i].equals(seg[i])) return false;
            return true;
        }

        String p(String key) { return p.getOrDefault(key, ""); }
        int num(String key, int dflt) { String v = p.get(key); return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v); }
        User me() { if (me == null) throw new Fail(INCORRECT_TOKEN); return me; }
    }

    private final State st;
    private final Hub hub;

    Api(State st, Hub hub) { this.st = st; this.hub = hub; }

    /** Runs under the state lock. */
    Object route(Req r) {
        r.me = st.users.get(st.tokens.get(r.token));
        if (r.me != null && r.location != null && !r.location.isEmpty()) r.me.location = parseLocation(r.location);
        String[] s = r.seg;
        if (r.at("POST", "auth")) return login(r);
        if (r.at("DELETE", "auth")) { r.me(); st.tokens.remove(r.token); return true; }
        if (r.at("GET", "user/session")) return st.session(r.me(), r.token);
        if (r.at("GET", "user/check/name")) return nameFree(r.p("name").trim(), r.me);
        if (r.at("POST", "user")) return register(r);
        if (r.at("DELETE", "user")) { st.remove(r.me()); return true; }
        if (r.at("PUT", "user/profile")) return updateProfile(r);
        if (r.at("PUT", "user/report")) return report(r);
        if (r.at("POST", "contact")) {
            st.contacts.add(map("user", r.me == null ? null : r.me.id, "text", r.p("text"), "createdAt", State.iso(now())));
            return true;
        }
        if (r.at("GET", "post")) {
            User me = r.me();
            return page(newestFirst(st.posts.values()).stream().filter(p -> !me.reported.contains(p.userId))
                    .map(p -> st.post(p, me)).toList(), r.num("cursor", 0));
        }
        if (r.at("POST", "post")) return createPost(r);
        if (r.at("GET", "post/like/*")) {
            r.me();
            return page(newestFirst(post(s[2]).likers).stream().map(st::pub).toList(), r.num("cursor", 0));
        }
        if (r.at("PUT", "post/like/*")) {
            Post p = post(s[2]);
            if (!p.likers.remove(r.me().id)) p.likers.add(r.me.id);
            return st.post(p, r.me);
        }
        if (r.at("GET", "post/*")) {
            User me = r.me(), u = user(s[1]);
            return page(newestFirst(st.posts.values()).stream().filter(p -> p.userId.equals(u.id))
                    .map(p -> st.post(p, me)).toList(), r.num("cursor", 0));
        }
        if (r.at("DELETE", "post/*")) {
            Post p = post(s[1]);
            if (!p.userId.equals(r.me().id)) throw new Fail(NOT_FOUND_API); // only own posts
            st.posts.remove(p.id);
            return true;
        }
        if (r.at("PUT", "purchase/profile/*")) return purchaseProfile(r.me(), user(s[2]));
        if (r.at("GET", "purchase/profile/*")) { User me = r.me(), u = user(s[2]); return u == me || me.bought.contains(u.id); }
        if (r.at("PUT", "purchase/message/*")) return purchaseMessage(r.me(), user(s[2]), r.p("text"));
        if (r.at("GET", "purchase/message/*")) {
            User me = r.me(), u = user(s[2]);
            if (st.blocked(me, u)) throw new Fail(BLOCKED_USER);
            return st.chatBetween(me, u) != null;
        }
        if (r.at("POST", "purchase/verify/android")) return verify(r.me(), r.p("orderId"), r.p("sku"));
        if (r.at("GET", "match")) {
            User me = r.me();
            int cursor = r.num("cursor", 0);
            Map<String, Object> page = page(rooms(rm -> !rm.accepted && me.id.equals(rm.target)).stream()
                    .map(rm -> st.room(rm, me)).toList(), cursor);
            page.put("visitors", cursor > 0 ? List.of() : newestFirst(me.visitors).stream().map(st::pub).toList());
            return page;
        }
        if (r.at("GET", "match/room")) {
            User me = r.me();
            return page(rooms(rm -> rm.accepted && !rm.open && rm.members.contains(me.id)).stream()
                    .map(rm -> st.room(rm, me)).toList(), r.num("cursor", 0));
        }
        if (r.at("GET", "match/open")) return joinOpenChat(r);
        if (r.at("PUT", "match/*")) {
            Room rm = st.rooms.get(s[1]);
            if (rm == null || rm.accepted || !r.me().id.equals(rm.target)) throw new Fail(NOT_FOUND_ROOM);
            rm.accepted = true;
            rm.touched = st.seq();
            return st.room(rm, r.me);
        }
        if (r.at("DELETE", "match/*")) return leave(room(s[1], r.me()), r.me);
        if (r.at("GET", "match/*")) return messages(room(s[1], r.me()), r.me, r.p("message"));
        if (r.at("POST", "match/*")) {
            Room rm = room(s[1], r.me());
            if (!rm.accepted) throw new Fail(NOT_FOUND_ROOM); // a request is not a room yet
            return say(rm, r.me, "text", r.p("text"));
        }
        throw new Fail(NOT_FOUND_API);
    }

    // ---- users ----

    static boolean verified(String mobile, String idToken) { return !mobile.isEmpty() && idToken.equals("phone:" + mobile); }

    private Object login(Req r) {
        if (!verified(r.p("mobile"), r.p("idToken"))) throw new Fail(BAD_REQUEST);
        User u = st.byMobile(r.p("mobile"));
        if (u == null) throw new Fail(NOT_FOUND_USER);
        return st.session(u, st.newToken(u));
    }

    /** A name is 1 to 20 characters (trimmed) and not used by another user, case-insensitively. */
    private boolean nameFree(String name, User me) {
        User owner = st.byName(name);
        return !name.isEmpty() && name.length() <= 20 && (owner == null || owner == me);
    }

    private Object register(Req r) {
        String mobile = r.p("mobile"), name = r.p("name").trim();
        if (mobile.isEmpty()) throw new Fail(BAD_REQUEST);
        if (st.byMobile(mobile) != null) throw new Fail(DUPLICATE_USER);
        if (!nameFree(name, null)) throw new Fail(INVALID_NAME);
        User u = st.create(mobile, name, r.p("birth"), r.num("gender", 1), r.p("face"), r.p("uuid"));
        if (r.p.containsKey("push")) u.push = Boolean.parseBoolean(r.p("push"));
        return st.session(u, st.newToken(u));
    }

    private Object updateProfile(Req r) {
        User me = r.me();
        if (r.p.containsKey("mobile") || r.p.containsKey("idToken")) {
            if (!verified(r.p("mobile"), r.p("idToken"))) throw new Fail(BAD_REQUEST);
            User other = st.byMobile(r.p("mobile"));
            if (other != null && other != me) throw new Fail(DUPLICATE_USER);
            me.mobile = r.p("mobile");
        }
        if (r.p.containsKey("description")) me.description = r.p("description");
        if (r.p.containsKey("face")) me.face = r.p("face");
        if (r.p.containsKey("push")) me.push = Boolean.parseBoolean(r.p("push"));
        me.optionAgeStart = r.num("optionAgeStart", me.optionAgeStart);
        me.optionAgeEnd = r.num("optionAgeEnd", me.optionAgeEnd);
        return st.self(me, r.token);
    }

    /** The reporter no longer sees the reported user's posts, and neither can message the other. */
    private Object report(Req r) {
        User me = r.me(), u = user(r.p("user"));
        me.reported.add(u.id);
        st.reports.add(map("user", me.id, "target", u.id, "type", r.num("type", 0), "text", r.p("text"),
                "createdAt", State.iso(now())));
        return true;
    }

    // ---- posts ----

    /** promotion: the user's last promotion is at least promotionDelay hours old; the post then promotes them. */
    private Object createPost(Req r) {
        User me = r.me();
        if (r.p("image").isEmpty()) throw new Fail(BAD_REQUEST);
        Post p = new Post();
        p.id = "p" + st.seq();
        p.userId = me.id;
        p.image = r.p("image");
        p.description = r.p("description");
        p.createdAt = now();
        st.posts.put(p.id, p);
        boolean promotion = p.createdAt - me.promotedAt >= State.PROMOTION_DELAY_HOURS * 3_600_000L;
        if (promotion) me.promotedAt = p.createdAt;
        Map<String, Object> out = st.post(p, me);
        out.put("promotion", promotion);
        return out;
    }

    // ---- stars ----

    /** Buying a profile once lets the buyer see it for good and makes them a visitor of its owner. */
    private Object purchaseProfile(User me, User u) {
        boolean owned = u == me || me.bought.contains(u.id);
        if (!owned && me.starCount >= State.PRICE_PROFILE) {
            me.starCount -= State.PRICE_PROFILE;
            me.bought.add(u.id);
            u.visitors.remove(me.id);
            u.visitors.add(me.id);
            owned = true;
        }
        return map("result", owned, "starCount", me.starCount);
    }

    /** Opens a match request to u carrying the text; DUPLICATE_USER when the two already have a request or room. */
    private Object purchaseMessage(User me, User u, String text) {
        if (u == me) throw new Fail(BAD_REQUEST);
        if (st.blocked(me, u)) throw new Fail(BLOCKED_USER);
        if (st.chatBetween(me, u) != null) throw new Fail(DUPLICATE_USER);
        if (me.starCount < State.PRICE_MESSAGE) return map("result", false, "starCount", me.starCount);
        me.starCount -= State.PRICE_MESSAGE;
        Room rm = new Room();
        rm.id = "r" + st.seq();
        rm.requester = me.id;
        rm.target = u.id;
        rm.members.add(me.id);
        rm.members.add(u.id);
        st.rooms.put(rm.id, rm);
        say(rm, me, "text", text);
        return map("result", true, "starCount", me.starCount);
    }

    private static final Pattern SKU_STARS = Pattern.compile("(\\d+)\\D*$");

    /** The sku's last number is the star count ("star_10", "...heart130", "...heart15_promotion"); result is the new count. */
    private Object verify(User me, String orderId, String sku) {
        Matcher m = SKU_STARS.matcher(sku);
        if (orderId.isEmpty() || st.orders.contains(orderId) || !m.find()) throw new Fail(INVALID_IAP);
        st.orders.add(orderId);
        me.starCount += Integer.parseInt(m.group(1));
        me.lastOrderId = orderId;
        return me.starCount;
    }

    // ---- matches and chat ----

    private Object joinOpenChat(Req r) {
        User me = r.me();
        ZonedDateTime now = ZonedDateTime.now(r.zone);
        for (int[] o : st.openChat) { // open from today's start hour for duration minutes, in the caller's zone
            ZonedDateTime start = now.toLocalDate().atTime(o[0], 0).atZone(r.zone);
            if (now.isBefore(start) || now.isAfter(start.plusMinutes(o[1]))) continue;
            String id = "open-" + o[0] + "-" + LocalDate.from(start).toString().replace("-", "");
            Room rm = st.rooms.computeIfAbsent(id, k -> {
                Room n = new Room();
                n.id = k;
                n.open = n.accepted = true;
                n.title = String.format("Open chat %02d:00", o[0]);
                n.touched = st.seq();
                return n;
            });
            if (rm.members.add(me.id)) say(rm, me, "enter", "");
            return st.room(rm, me);
        }
        throw new Fail(NOT_FOUND_ROOM);
    }

    /** Declines or withdraws a request; leaves a room (a "leave" message tells the others). */
    private Object leave(Room rm, User me) {
        if (!rm.accepted) st.rooms.remove(rm.id);
        else {
            rm.members.remove(me.id);
            rm.unreads.remove(me.id);
            if (rm.members.isEmpty()) st.rooms.remove(rm.id);
            else say(rm, me, "leave", "");
        }
        return true;
    }

    /** Messages after the one with id `after` ("" or unknown: from the first); next is the last id given, "" at the end. */
    private Object messages(Room rm, User me, String after) {
        List<Message> all = rm.messages;
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(after)) from = i + 1;
        int to = Math.min(all.size(), from + State.PAGE);
        rm.unreads.remove(me.id);
        return map("items", all.subList(from, to).stream().map(st::message).toList(),
                "next", to < all.size() ? all.get(to - 1).id : "");
    }

    private Map<String, Object> say(Room rm, User me, String type, String text) {
        Map<String, Object> json = st.message(st.addMessage(rm, me.id, type, text));
        hub.broadcast(rm, json);
        return json;
    }

    // ---- helpers ----

    private List<Room> rooms(Predicate<Room> which) {
        return st.rooms.values().stream().filter(which).sorted((a, b) -> Long.compare(b.touched, a.touched)).toList();
    }

    private static Map<String, Object> page(List<?> all, int cursor) {
        int from = Math.min(Math.max(cursor, 0), all.size()), to = Math.min(all.size(), from + State.PAGE);
        return map("items", all.subList(from, to), "next", to < all.size() ? to : -1);
    }

    private User user(String id) {
        User u = st.users.get(id);
        if (u == null) throw new Fail(NOT_FOUND_USER);
        return u;
    }

    private Post post(String id) {
        Post p = st.posts.get(id);
        if (p == null) throw new Fail(NOT_FOUND_API);
        return p;
    }

    /** A room (or request) the caller is in. */
    private Room room(String id, User me) {
        Room rm = st.rooms.get(id);
        if (rm == null || !rm.members.contains(me.id)) throw new Fail(NOT_FOUND_ROOM);
        return rm;
    }

    private static double[] parseLocation(String v) {
        String[] a = v.split(",");
        try { return new double[] {Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())}; }
        catch (RuntimeException e) { return null; }
    }

    private static long now() { return System.currentTimeMillis(); }
}
