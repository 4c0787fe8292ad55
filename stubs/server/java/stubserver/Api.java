/*
 * Part of stubs/server, the working replacement of the app's servers (they cannot be had): the REST paths of
 * the app's Retrofit interfaces (fan-engine /api/v3|v4, tennis, games server, PhotoShelter, Ticketmaster
 * Discovery, video highlights, analytics) and the control paths that drive live changes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static stubserver.State.a;
import static stubserver.State.arr;
import static stubserver.State.b;
import static stubserver.State.d;
import static stubserver.State.fanName;
import static stubserver.State.i;
import static stubserver.State.instant;
import static stubserver.State.iso;
import static stubserver.State.num;
import static stubserver.State.o;
import static stubserver.State.obj;
import static stubserver.State.out;
import static stubserver.State.s;
import static stubserver.State.strings;

/**
 * Answers are wrapped as the app's ApiResponse ({data, meta: {currentServerTime}}) where its interface says so,
 * errors as {data: {error: "<code>"}}, the shape the app's RetrofitCallback reads. The fan is the one of the
 * "Authorization: Token token=..." header; the device is the "fingerprint" header.
 */
final class Api {

    /**
     * Shared by every handler; dispatch locks this object around each handler, so handlers on one
     * State run one at a time and see no half-made change from another request.
     */
    private final State st;
    /**
     * Routes are tried in the order they were added. A "{name}" part matches any one segment, so
     * when a literal path and a pattern both fit, the one added first wins.
     */
    private final List<Route> routes = new ArrayList<>();

    /**
     * parts is the path split on "/" after its leading slash, e.g. "/api/v3/events/{eventId}"
     * gives [api, v3, events, {eventId}]; method must equal the request's method exactly.
     */
    private record Route(String method, String[] parts, Handler handler) {
    }

    /**
     * Runs while dispatch holds the State lock. It may throw Fail for an error answer; any other
     * RuntimeException it throws is answered as 400 "bad-request".
     */
    private interface Handler {
        MockResponse handle(Req r);
    }

    /** An answer other than success: status code and the error code the app reads. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * The HTTP status dispatch sends; the exception message (the constructor's error) becomes
         * data.error in the body.
         */
        final int status;

        Fail(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    /**
     * Built once per dispatch, before any route is tried, so the body is parsed whatever the path.
     */
    final class Req {
        final HttpUrl url;
        final Headers headers;
        /**
         * Filled by matches() with the names of "{...}" parts and the segments they stand for;
         * read through p().
         */
        final Map<String, String> path = new HashMap<>();
        /**
         * Null when the body is blank, else any JSON value (object, array or primitive). Parsing
         * runs inside dispatch's try, so malformed JSON on any path gives 400 "bad-request".
         */
        final JsonElement body;

        Req(RecordedRequest request) {
            url = request.getRequestUrl();
            headers = request.getHeaders();
            String text = request.getBody().readString(StandardCharsets.UTF_8);
            body = text.isBlank() ? null : JsonParser.parseString(text);
        }

        String p(String name) {
            return path.get(name);
        }

        /**
         * Null when the parameter is absent; with a repeated parameter, OkHttp's HttpUrl gives the
         * first value.
         */
        String q(String name) {
            return url.queryParameter(name);
        }

        /**
         * Never null: a missing body, or an array or primitive body, gives a new empty object, so
         * handlers can read fields from it without checking the body first.
         */
        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in fan, or null for a guest. */
        JsonObject fanOrNull() {
            // Each Authorization header is tried in turn. The text after the first "token=" (6
            // characters, hence at + 6) is looked up, e.g. "Token token=abc" looks up "abc". The
            // first header whose token st.fanForToken answers with a fan wins; no match gives
            // null.
            for (String value : headers.values("Authorization")) {
                int at = value.indexOf("token=");
                JsonObject fan = at < 0 ? null : st.fanForToken(value.substring(at + 6));
                if (fan != null) return fan;
            }
            return null;
        }

        /**
         * For routes that need a signed-in fan. A guest or an unknown token throws Fail, which
         * dispatch answers with 401 "unauthorized".
         */
        JsonObject fan() {
            JsonObject fan = fanOrNull();
            if (fan == null) throw new Fail(401, "unauthorized");
            return fan;
        }

        /**
         * Requests without a fingerprint header all share the one "anonymous" device. Their
         * push-tag subscriptions and player follows, which are kept per device, are therefore
         * pooled.
         */
        String device() {
            String fingerprint = headers.get("fingerprint");
            return fingerprint != null ? fingerprint : "anonymous";
        }
    }

    /**
     * The order of these calls is the order in which routes are tried, so it decides which of two
     * fitting patterns answers a request.
     */
    Api(State st) {
        this.st = st;
        account();
        users();
        fanStream();
        commerce();
        ticketing();
        content();
        tennis();
        games();
        outside();
        control();
    }

    /**
     * The first route whose method and segment pattern fit is run; if none fits, the answer is 404
     * "no-such-path". A Fail keeps its status and code. Any other RuntimeException gives 400
     * "bad-request", so a handler's runtime error becomes an answer instead of escaping to
     * MockWebServer. For example, Double.parseDouble on a query that is not a number throws
     * NumberFormatException.
     */
    MockResponse dispatch(RecordedRequest request) {
        try {
            Req r = new Req(request);
            // Empty segments are dropped, so a trailing or doubled slash still matches:
            // "/api/v3/events/" has segments [api, v3, events, ""] and is matched as [api, v3,
            // events].
            List<String> segments = r.url.pathSegments().stream().filter(x -> !x.isEmpty()).collect(Collectors.toList());
            for (Route route : routes) {
                if (route.method.equals(request.getMethod()) && matches(route.parts, segments, r.path)) {
                    // Handlers read and change shared rows. Holding the State's lock makes each
                    // handler atomic against other dispatches and against any other code that
                    // locks the same State.
                    synchronized (st) {
                        return route.handler.handle(r);
                    }
                }
            }
            return json(404, obj("data", obj("error", "no-such-path")));
        } catch (Fail fail) {
            return json(fail.status, obj("data", obj("error", fail.getMessage())));
        } catch (RuntimeException malformed) {
            return json(400, obj("data", obj("error", "bad-request")));
        }
    }

    /**
     * Counts must be equal; then each literal part must equal its segment, and each "{name}" part
     * captures its segment. For example, [api, v3, events, {eventId}] against [api, v3, events,
     * e1] puts eventId=e1. Captures go into params as they are met, before later parts are
     * checked.
     */
    private static boolean matches(String[] parts, List<String> segments, Map<String, String> params) {
        if (parts.length != segments.size()) return false;
        for (int k = 0; k < parts.length; k++) {
            if (parts[k].startsWith("{")) {
                params.put(parts[k].substring(1, parts[k].length() - 1), segments.get(k));
            } else if (!parts[k].equals(segments.get(k))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The leading "/" is cut before splitting, so "/entries" gives [entries]. String.split drops
     * trailing empty strings, so a registered trailing slash adds no empty part.
     */
    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path.substring(1).split("/"), handler));
    }

    /**
     * Every JSON answer is written by State.GSON. The content type names UTF-8 as the charset of
     * the body.
     */
    private MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(State.GSON.toJson(body));
    }

    /** The app's ApiResponse: the data, and the server's clock in meta. */
    private MockResponse ok(JsonElement data) {
        // currentServerTime is taken from Instant.now() when the answer is built.
        JsonObject body = new JsonObject();
        body.add("data", out(data));
        body.add("meta", obj("currentServerTime", iso(Instant.now())));
        return json(200, body);
    }

    /**
     * For callers that read the body directly, without the data/meta wrapper: the games server,
     * control, analytics and outside-service routes.
     */
    private MockResponse raw(JsonElement body) {
        return json(200, body);
    }

    private static MockResponse none() {
        return new MockResponse().setResponseCode(204);
    }

    /**
     * A missing row becomes a 404 with the given code. Handlers can therefore chain lookups, and
     * the first one that misses ends the request.
     */
    private JsonObject must(String table, String id, String error) {
        JsonObject row = st.find(table, id);
        if (row == null) throw new Fail(404, error);
        return row;
    }

    /**
     * Throwing ends the handler at this point. Anything the handler changed before a failing check
     * stays changed, so handlers run their checks before writing.
     */
    private static void check(boolean ok, int status, String error) {
        if (!ok) throw new Fail(status, error);
    }

    // ---------------------------------------------------------------- account, teams, events

    private void account() {
        // A header that names another account id gives 404 "account-not-found"; a request without
        // the header always passes.
        on("GET", "/api/v3/account", r -> {
            JsonObject account = st.seed.getAsJsonObject("account");
            String asked = r.headers.get("X-Daldalor");
            check(asked == null || asked.equals(s(account, "id")), 404, "account-not-found");
            return ok(account);
        });
        // The path value may be either a term's id or its shortname. The first matching row in
        // table order is answered; none gives 404.
        on("GET", "/api/v3/account/privacy_terms/{id}", r -> ok(st.where("privacyTerms",
                p -> r.p("id").equals(s(p, "id")) || r.p("id").equals(s(p, "shortname"))).stream().findFirst()
                .orElseThrow(() -> new Fail(404, "privacy-terms-not-found"))));
        on("GET", "/api/v3/sponsors", r -> ok(arr(st.t("sponsors"))));
        // Teams are listed with only their id and name; seasons and other details come from the
        // per-team routes.
        on("GET", "/api/v3/teams", r -> ok(arr(st.t("teams").stream()
                .map(t -> obj("id", s(t, "id"), "name", s(t, "name"))).collect(Collectors.toList()))));
        on("GET", "/api/v3/teams/{teamId}/seasons", r -> ok(must("teams", r.p("teamId"), "team-not-found").get("seasons")));
        // The team is checked first, so an unknown team gives 404 rather than an empty list. Posts
        // are the unflagged entries of this team's events that have a photo or video URL and a
        // fan. They are sorted newest first by numeric id, at most 20, each with the fan's public
        // view.
        on("GET", "/api/v3/teams/{teamId}/recent_posts", r -> {
            must("teams", r.p("teamId"), "team-not-found");
            return ok(arr(st.t("entries").stream()
                    .filter(e -> r.p("teamId").equals(s(st.find("events", s(e, "_eventId")), "_teamId")) && !b(e, "flagged")
                            && (e.has("photoUrl") || e.has("videoUrl")) && e.has("_fanId"))
                    .sorted(Comparator.comparingLong((JsonObject e) -> num(s(e, "id"))).reversed()).limit(20)
                    .map(e -> obj("id", s(e, "id"), "fan", st.fanView(st.find("fans", s(e, "_fanId")), false),
                            "photoUrl", s(e, "photoUrl"), "videoUrl", s(e, "videoUrl")))
                    .collect(Collectors.toList())));
        });
        on("GET", "/api/v3/teams/{teamId}/news", r -> ok(arr(articles(r.p("teamId")))));
        on("GET", "/api/v3/teams/{teamId}/events", r -> ok(arr(st.where("events", e -> r.p("teamId").equals(s(e, "_teamId"))))));

        // The distance filter applies only when latitude, longitude and distance are all given.
        // Distance is in meters and is compared with distance(), inclusive. A value that does not
        // parse gives 400 through dispatch.
        on("GET", "/api/v3/events", r -> {
            List<JsonObject> events = st.t("events");
            if (r.q("latitude") != null && r.q("longitude") != null && r.q("distance") != null) {
                double lat = Double.parseDouble(r.q("latitude")), lng = Double.parseDouble(r.q("longitude"));
                double meters = Double.parseDouble(r.q("distance"));
                events = events.stream().filter(e -> distance(lat, lng, o(e, "location")) <= meters).collect(Collectors.toList());
            }
            return ok(arr(events));
        });
        on("GET", "/api/v3/events/{eventId}", r -> ok(must("events", r.p("eventId"), "event-not-found")));
        // The path id is first resolved to a stored event, so superfans receives that row's own
        // id.
        on("GET", "/api/v4/events/{eventId}/superfans", r -> ok(st.superfans(must("events", r.p("eventId"), "event-not-found").get("id").getAsString())));
        // Only a fan's first check-in at an event is stored, and only it earns the seed's check_in
        // point value. A repeat still answers checkedIn true, with pointsEarned 0.
        on("POST", "/api/v3/events/{eventId}/check_in", r -> {
            JsonObject fan = r.fan();
            String eventId = s(must("events", r.p("eventId"), "event-not-found"), "id");
            boolean first = st.where("checkins", c -> s(fan, "id").equals(s(c, "fanId")) && eventId.equals(s(c, "eventId"))).isEmpty();
            int earned = first ? st.seed.getAsJsonObject("pointValues").get("check_in").getAsInt() : 0;
            if (first) {
                st.add("checkins", obj("fanId", s(fan, "id"), "eventId", eventId, "at", st.tick()));
                st.points(fan, eventId, "check_in", earned);
            }
            return ok(obj("eventId", eventId, "checkedIn", true, "pointsEarned", earned));
        });
    }

    /** Meters between a point and an event's location (haversine). */
    private static double distance(double lat, double lng, JsonObject location) {
        double dLat = Math.toRadians(d(location, "latitude") - lat), dLng = Math.toRadians(d(location, "longitude") - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(d(location, "latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        // The Earth is taken as a sphere of radius 6,371,000 m. Two points 0.01 degree of latitude
        // apart give about 1,112 m (6371000 × 0.01 × π/180).
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- sign-in, profile, push

    private void users() {
        // Sign-in and sign-up share signIn(). The field names which profile value identifies the
        // fan, and the flag chooses between requiring a new value and requiring a known one.
        on("POST", "/api/v3/sign_in/email", r -> signIn(r, "email", false));
        on("POST", "/api/v3/sign_up/email", r -> signIn(r, "email", true));
        on("POST", "/api/v3/sign_in/sms", r -> signIn(r, "phoneNumber", false));
        on("POST", "/api/v3/sign_up/sms", r -> signIn(r, "phoneNumber", true));
        // Each code is removed from st.codes as it is read, so a code confirms once. A code that
        // leads to no fan gives 400 "invalid-code".
        on("GET", "/api/v3/sign_in/confirm", r -> {
            JsonObject fan = st.find("fans", st.codes.remove(String.valueOf(r.q("code"))));
            check(fan != null, 400, "invalid-code");
            return ok(obj("token", st.newSession(fan)));
        });
        // The provider and token form the _login key, e.g. "google:abc". The first call with a
        // pair creates a fan with balance 0, and later calls with the same pair return that fan
        // with a new session. Facebook fans also get a facebookProfileId of "fb" followed by the
        // token's absolute hashCode.
        on("POST", "/api/v3/sessions/{provider}", r -> {
            String token = s(r.json(), "token");
            check(token != null && !token.isBlank(), 400, "token-required");
            String key = r.p("provider") + ":" + token;
            JsonObject fan = st.where("fans", f -> key.equals(s(f, "_login"))).stream().findFirst().orElse(null);
            if (fan == null) {
                fan = st.add("fans", obj("id", st.newId("fans", "f"), "_login", key, "_balance", 0,
                        "facebookProfileId", r.p("provider").equals("facebook") ? "fb" + Math.abs(token.hashCode()) : null));
            }
            return ok(obj("token", st.newSession(fan)));
        });
        // An e-mail or phone that another fan owns is answered with status 200 and data.error, not
        // with a failure status. owner() compares e-mails ignoring letter case and phones by
        // digits only, and the caller's own values pass. Only the five listed fields are copied, a
        // new profilePhoto also becomes the thumbnail, and name is rebuilt from the result.
        on("PUT", "/api/v3/profile", r -> {
            JsonObject fan = r.fan(), edit = r.json();
            String email = s(edit, "email"), phone = s(edit, "phoneNumber");
            if (email != null && owner("email", email) != null && owner("email", email) != fan) {
                return ok(obj("error", "email-already-registered"));
            }
            if (phone != null && owner("phoneNumber", phone) != null && owner("phoneNumber", phone) != fan) {
                return ok(obj("error", "phone-number-already-registered"));
            }
            for (String field : new String[]{"firstName", "lastName", "email", "phoneNumber", "profilePhoto"}) {
                if (s(edit, field) != null) fan.addProperty(field, s(edit, field));
            }
            if (s(edit, "profilePhoto") != null) fan.addProperty("profilePhotoThumbnail", s(edit, "profilePhoto"));
            fan.remove("name");
            fan.addProperty("name", fanName(fan));
            return ok(st.fanView(fan, true));
        });
        on("GET", "/api/v3/profile", r -> ok(st.fanView(r.fan(), true)));
        // fanView's second argument is true only when the path names the caller's own fan, judged
        // by identity of the stored row; guests always get false.
        on("GET", "/api/v3/fans/{fanId}", r -> {
            JsonObject fan = must("fans", r.p("fanId"), "fan-not-found");
            return ok(st.fanView(fan, fan == r.fanOrNull()));
        });
        on("GET", "/api/v3/fans/{fanId}/events/{eventId}/points", r -> ok(st.pointsOf(
                s(must("fans", r.p("fanId"), "fan-not-found"), "id"), s(must("events", r.p("eventId"), "event-not-found"), "id"))));
        // The season id is not used: points are asked with a null event id.
        on("GET", "/api/v3/fans/{fanId}/seasons/{seasonId}/points", r -> ok(st.pointsOf(
                s(must("fans", r.p("fanId"), "fan-not-found"), "id"), null)));
        // expiresAt is one hour (3600 s) after the request.
        on("GET", "/api/v3/credentials", r -> ok(obj("fanId", s(r.fan(), "id"), "expiresAt", iso(Instant.now().plusSeconds(3600)))));
        on("GET", "/api/v3/fans/{fanId}/friends", r -> ok(arr(contacts(r.p("fanId")).stream()
                .map(id -> st.fanView(st.find("fans", id), false)).collect(Collectors.toList()))));
        // The app asks with the team id as well as the fan id; the token tells whose balance it is.
        on("GET", "/api/v3/fans/{fanId}/balance", r -> ok(st.balance(fanOf(r, r.p("fanId")))));

        // The push token is mapped to the calling device. The tennis follow routes use this map to
        // find the device a push token belongs to. Registering the same token again moves it to
        // the newer device.
        on("POST", "/api/v3/push/token", r -> {
            st.pushTokens.put(s(r.json(), "token"), r.device());
            return none();
        });
        // The device's tag set is replaced, not added to, so a body without pushTagIds clears
        // every tag. The count in the answer is after duplicates collapse in the set, e.g.
        // ["t1","t1","t2"] answers "subscribed to 2 tags".
        on("POST", "/api/v3/push/bulk_subscribe", r -> {
            Set<String> tags = st.tagSubscriptions.computeIfAbsent(r.device(), k -> new LinkedHashSet<>());
            tags.clear();
            JsonObject body = r.json();
            if (body.has("pushTagIds")) tags.addAll(strings(body.getAsJsonArray("pushTagIds")));
            return ok(new com.google.gson.JsonPrimitive("subscribed to " + tags.size() + " tags"));
        });
        for (String path : new String[]{"/api/v3/push/tags", "/api/v3/push/all_push_tags"}) {
            on("GET", path, r -> ok(arr(st.t("pushTags"))));
        }
        // A device that never subscribed gets an empty set and so an empty list; both paths answer
        // the same.
        for (String path : new String[]{"/api/v3/push/tags/subscribed", "/api/v3/push/my_push_tags"}) {
            on("GET", path, r -> {
                Set<String> tags = st.tagSubscriptions.getOrDefault(r.device(), Set.of());
                return ok(arr(st.where("pushTags", t -> tags.contains(s(t, "id")))));
            });
        }

        // A row from the caller to the named fan is added only when contacts() does not already
        // list that fan, so accepting twice adds one row. The named fan must exist, else 404.
        on("POST", "/api/v4/messaging/contacts/accept", r -> {
            JsonObject fan = r.fan();
            String other = s(must("fans", s(r.json(), "userId"), "fan-not-found"), "id");
            if (!contacts(s(fan, "id")).contains(other)) st.add("contacts", obj("fanId", s(fan, "id"), "userId", other));
            return ok(obj("userId", other, "accepted", true));
        });
        on("GET", "/api/v4/messaging/contacts/accepted", r -> raw(obj("userIds", new ArrayList<>(contacts(s(r.fan(), "id"))))));
        // Upsert keyed on e-mail (ignoring case) or phone (exact). A known row is removed and the
        // posted body is stored in its place under the old id, so fields the new body lacks are
        // not kept. created is true only when no earlier row matched.
        on("POST", "/api/v4/marketable_user", r -> {
            JsonObject user = r.json();
            String email = s(user, "emailAddress"), phone = s(user, "phoneNumber");
            JsonObject known = st.where("marketingUsers", m -> (email != null && email.equalsIgnoreCase(s(m, "emailAddress")))
                    || (phone != null && phone.equals(s(m, "phoneNumber")))).stream().findFirst().orElse(null);
            if (known != null) st.t("marketingUsers").remove(known);
            user.addProperty("id", known != null ? s(known, "id") : st.newId("marketingUsers", "mu"));
            user.addProperty("updatedAt", st.tick());
            st.add("marketingUsers", user);
            return ok(obj("id", s(user, "id"), "created", known == null, "emailOptIn", b(user, "emailOptIn"),
                    "phoneOptIn", b(user, "phoneOptIn"), "contexts", user.get("contexts")));
        });
    }

    /** E-mail or SMS sign-in (or sign-up): a confirmation code is sent, and confirming it gives the session. */
    private MockResponse signIn(Req r, String field, boolean signUp) {
        // field is "email" or "phoneNumber"; kind turns it into the error prefix, e.g.
        // "phone-number-not-found".
        String address = s(r.json(), field);
        String kind = field.equals("email") ? "email" : "phone-number";
        check(address != null && !address.isBlank(), 400, kind + "-required");
        // owner() normalizes both sides, so an e-mail that differs from a stored one only in
        // letter case counts as already registered.
        JsonObject fan = owner(field, address);
        if (signUp) {
            check(fan == null, 400, kind + "-already-registered");
            // The new fan is stored before sendCode runs, so an exception from sendCode leaves the
            // fan registered.
            fan = st.add("fans", obj("id", st.newId("fans", "f"), field, address, "_balance", 0));
        } else {
            check(fan != null, 400, kind + "-not-found");
        }
        st.sendCode(fan, address);
        return ok(obj("message", "confirmation-code-sent"));
    }

    private JsonObject owner(String field, String value) {
        // For e-mail, the asked value is trimmed and lower-cased while stored values are only
        // lower-cased. For phones, both are reduced to digits, so "(12) 34-56" matches "123456".
        // The first fan in table order wins.
        String wanted = field.equals("email") ? value.trim().toLowerCase(Locale.ROOT) : value.replaceAll("[^0-9]", "");
        for (JsonObject fan : st.t("fans")) {
            String have = s(fan, field);
            if (have != null && wanted.equals(field.equals("email") ? have.toLowerCase(Locale.ROOT) : have.replaceAll("[^0-9]", ""))) {
                return fan;
            }
        }
        return null;
    }

    private Set<String> contacts(String fanId) {
        return st.contacts(fanId);
    }

    /** The fan a path names, else the signed-in one (some calls pass another id in the fan's place). */
    private JsonObject fanOf(Req r, String fanId) {
        // An id that names no fan falls back to the token's fan; without a valid token that gives
        // 401.
        JsonObject fan = st.find("fans", fanId);
        return fan != null ? fan : r.fan();
    }

    // ---------------------------------------------------------------- fan stream, challenges, trivia

    private void fanStream() {
        // between=a:b takes every entry whose id lies between the two numbers, flagged ones
        // included and with no limit. Otherwise the answer holds the unflagged entries strictly
        // above "above" and below "below", the first 25 in the order st.stream gives.
        on("GET", "/api/v3/events/{eventId}/entries", r -> {
            List<JsonObject> entries = st.stream(s(must("events", r.p("eventId"), "event-not-found"), "id"));
            if (r.q("between") != null) {
                String[] range = r.q("between").split(":");
                // range[0] and range[1] are used through min and max, so "30:10" and "10:30" keep
                // the same ids, 10 to 30 inclusive. A value without ":" fails at range[1] and
                // gives 400.
                long end = num(range[0]), start = num(range[1]);
                entries = entries.stream().filter(e -> num(s(e, "id")) >= Math.min(start, end) && num(s(e, "id")) <= Math.max(start, end))
                        .collect(Collectors.toList());
            } else {
                long above = r.q("above") != null ? num(r.q("above")) : 0;
                long below = r.q("below") != null ? num(r.q("below")) : Long.MAX_VALUE;
                // Both bounds are exclusive, and the limit of 25 applies after filtering.
                entries = entries.stream().filter(e -> !b(e, "flagged") && num(s(e, "id")) > above && num(s(e, "id")) < below)
                        .limit(25).collect(Collectors.toList());
            }
            String viewer = s(r.fanOrNull(), "id");
            return ok(arr(entries.stream().map(e -> st.entryView(e, viewer)).collect(Collectors.toList())));
        });
        on("GET", "/api/v3/entries/{entryId}", r -> ok(st.entryView(must("entries", r.p("entryId"), "entry-not-found"), s(r.fanOrNull(), "id"))));
        // The event in the body must exist, and the post needs content, a photo URL or a video
        // URL. Points use the seed's post value.
        on("POST", "/api/v3/entries", r -> {
            JsonObject fan = r.fan(), post = r.json();
            String eventId = s(must("events", s(post, "eventId"), "event-not-found"), "id");
            check(s(post, "content") != null || s(post, "photoUrl") != null || s(post, "videoUrl") != null, 400, "empty-post");
            JsonObject entry = st.newEntry(fan, eventId, "post", post);
            st.points(fan, eventId, "post", st.seed.getAsJsonObject("pointValues").get("post").getAsInt());
            return ok(st.entryView(entry, s(fan, "id")));
        });
        // A vote toggles the caller's like, so a second vote removes it. Points are added on every
        // like, including a like again after an unlike, and are not taken back on unlike.
        on("POST", "/api/v3/entries/{entryId}/vote", r -> {
            JsonObject fan = r.fan(), entry = must("entries", r.p("entryId"), "entry-not-found");
            JsonArray likedBy = a(entry, "_likedBy");
            com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(s(fan, "id"));
            if (likedBy.contains(me)) {
                likedBy.remove(me);
            } else {
                likedBy.add(me);
                st.points(fan, s(entry, "_eventId"), "like", st.seed.getAsJsonObject("pointValues").get("like").getAsInt());
            }
            st.entryChanged(entry, false);
            return ok(st.entryView(entry, s(fan, "id")));
        });
        // Every flag is appended with its fan and reason, repeats included. The entry is marked
        // flagged at once, which drops it from the default entries listing and from recent_posts.
        on("POST", "/api/v3/entries/{entryId}/flag", r -> {
            JsonObject fan = r.fan(), entry = must("entries", r.p("entryId"), "entry-not-found");
            a(entry, "_flags").add(obj("fanId", s(fan, "id"), "reason", s(r.json(), "reason")));
            entry.addProperty("flagged", true);
            st.entryChanged(entry, false);
            return ok(st.entryView(entry, s(fan, "id")));
        });
        on("GET", "/api/v3/entries/{entryId}/comments", r -> {
            must("entries", r.p("entryId"), "entry-not-found");
            List<JsonObject> comments = st.where("comments", c -> r.p("entryId").equals(s(c, "_entryId")));
            // Ordered by the createdAt string, newest first.
            comments.sort(Comparator.comparing((JsonObject c) -> s(c, "createdAt")).reversed());
            return ok(arr(comments.stream().map(c -> {
                JsonObject view = out(c).getAsJsonObject();
                view.add("fan", st.fanView(st.find("fans", s(c, "_fanId")), false));
                return view;
            }).collect(Collectors.toList())));
        });
        on("POST", "/api/v3/entries/{entryId}/comments", r -> {
            JsonObject fan = r.fan(), entry = must("entries", r.p("entryId"), "entry-not-found");
            String content = s(r.json(), "content");
            check(content != null && !content.isBlank(), 400, "empty-comment");
            st.add("comments", obj("content", content, "createdAt", st.tick(), "_fanId", s(fan, "id"), "_entryId", s(entry, "id")));
            st.points(fan, s(entry, "_eventId"), "comment", st.seed.getAsJsonObject("pointValues").get("comment").getAsInt());
            st.entryChanged(entry, false);
            return ok(st.entryView(entry, s(fan, "id")));
        });

        on("GET", "/api/v3/events/{eventId}/challenges", r -> {
            String eventId = s(must("events", r.p("eventId"), "event-not-found"), "id");
            String viewer = s(r.fanOrNull(), "id");
            return ok(arr(st.where("challenges", c -> eventId.equals(s(c, "_eventId"))).stream()
                    .map(c -> challengeView(c, viewer)).collect(Collectors.toList())));
        });
        on("GET", "/api/v3/challenges/{challengeId}", r -> ok(challengeView(must("challenges", r.p("challengeId"), "challenge-not-found"), s(r.fanOrNull(), "id"))));
        // Submissions are refused once expiresAt is not after now. The submission becomes an entry
        // of type challenge_submission on the challenge's event, and the challenge's own id and
        // title overwrite whatever the body sent. Every submission earns the challenge's
        // participationPoints.
        on("POST", "/api/v3/challenges/{challengeId}/submissions", r -> {
            JsonObject fan = r.fan(), challenge = must("challenges", r.p("challengeId"), "challenge-not-found");
            check(instant(s(challenge, "expiresAt")).isAfter(Instant.now()), 400, "challenge-expired");
            JsonObject body = r.json();
            body.addProperty("challengeId", s(challenge, "id"));
            body.addProperty("title", s(challenge, "title"));
            JsonObject entry = st.newEntry(fan, s(challenge, "_eventId"), "challenge_submission", body);
            st.points(fan, s(challenge, "_eventId"), "challenge", i(challenge, "participationPoints"));
            return ok(st.entryView(entry, s(fan, "id")));
        });

        // The caller's trivia answers and trivia-category points are removed, so the questions can
        // be played again. The answer is a raw message with the count.
        on("POST", "/api/v4/trivia/clear", r -> {
            JsonObject fan = r.fan();
            List<JsonObject> mine = st.where("triviaAnswers", x -> s(fan, "id").equals(s(x, "fanId")));
            st.t("triviaAnswers").removeAll(mine);
            st.t("points").removeIf(p -> s(fan, "id").equals(s(p, "fanId")) && "trivia".equals(s(p, "category")));
            return raw(obj("msg", "cleared " + mine.size() + " trivia answers"));
        });
        // Calling this twice keeps the first startedAt, because triviaAnswer() returns the
        // existing record.
        on("POST", "/api/v4/trivia/{triviaId}/started", r -> {
            JsonObject fan = r.fan(), question = must("trivia", r.p("triviaId"), "trivia-not-found");
            JsonObject answer = triviaAnswer(question, fan);
            return ok(new com.google.gson.JsonPrimitive(s(answer, "startedAt")));
        });
        // The checks run in order: the question must not have expired, then the fan's record is
        // fetched or created, then the fan must not have answered, then the chosen id must be one
        // of the question's answers. A fan who never called started gets startedAt set to this
        // moment, so the answer counts as in time.
        on("POST", "/api/v4/trivia/{triviaId}/answer", r -> {
            JsonObject fan = r.fan(), question = must("trivia", r.p("triviaId"), "trivia-not-found");
            check(question.get("expiresAt") == null || instant(s(question, "expiresAt")).isAfter(Instant.now()), 400, "trivia-expired");
            JsonObject answer = triviaAnswer(question, fan);
            check(s(answer, "answerId") == null, 400, "already-answered");
            String answerId = s(r.json(), "answerId");
            JsonObject choice = null;
            for (JsonElement c : question.getAsJsonArray("answers")) {
                if (s(c.getAsJsonObject(), "id").equals(answerId)) choice = c.getAsJsonObject();
            }
            check(choice != null, 400, "unknown-answer");
            // An answer is in time only before startedAt plus secondsAllowed plus 5 s. With
            // secondsAllowed 20 and a start at 12:00:00, an answer at 12:00:24 can score, but one
            // at 12:00:25 cannot.
            boolean inTime = Instant.now().isBefore(instant(s(answer, "startedAt")).plusSeconds(i(question, "secondsAllowed") + 5));
            boolean correct = inTime && b(choice, "_correct");
            answer.addProperty("answerId", answerId);
            answer.addProperty("correct", correct);
            // A wrong or late answer still earns participationPoints.
            st.points(fan, s(question, "_eventId"), "trivia", correct ? i(question, "points") : i(question, "participationPoints"));
            return ok(triviaView(question, s(fan, "id")));
        });
        // after the literal /api/v4/... paths, since the event id takes the place of a literal here
        on("GET", "/api/v4/{eventId}/trivia", r -> {
            String eventId = s(must("events", r.p("eventId"), "event-not-found"), "id");
            String viewer = s(r.fanOrNull(), "id");
            return ok(arr(st.where("trivia", q -> eventId.equals(s(q, "_eventId"))).stream()
                    .map(q -> triviaView(q, viewer)).collect(Collectors.toList())));
        });
    }

    private JsonObject challengeView(JsonObject challenge, String viewerId) {
        JsonObject view = out(challenge).getAsJsonObject();
        List<JsonObject> submissions = st.submissions(challenge);
        // A guest (null viewer) is never counted as entered.
        view.addProperty("currentFanEntered", viewerId != null && submissions.stream().anyMatch(e -> viewerId.equals(s(e, "_fanId"))));
        view.add("submissions", arr(submissions.stream().map(e -> st.entryView(e, viewerId)).collect(Collectors.toList())));
        return view;
    }

    /** The fan's record for a question, started now if it was not yet. */
    private JsonObject triviaAnswer(JsonObject question, JsonObject fan) {
        for (JsonObject x : st.t("triviaAnswers")) {
            if (s(question, "id").equals(s(x, "triviaId")) && s(fan, "id").equals(s(x, "fanId"))) return x;
        }
        return st.add("triviaAnswers", obj("triviaId", s(question, "id"), "fanId", s(fan, "id"), "startedAt", st.tick()));
    }

    /** A question as a fan sees it: what they answered, and which answer is right once they did (or it closed). */
    private JsonObject triviaView(JsonObject question, String viewerId) {
        JsonObject view = out(question).getAsJsonObject();
        // Only records that hold an answerId count. A fan who only started the question is not in
        // answers.
        List<JsonObject> answers = st.where("triviaAnswers", x -> s(question, "id").equals(s(x, "triviaId")) && s(x, "answerId") != null);
        JsonObject mine = answers.stream().filter(x -> s(x, "fanId").equals(viewerId)).findFirst().orElse(null);
        boolean expired = question.get("expiresAt") != null && !instant(s(question, "expiresAt")).isAfter(Instant.now());
        long right = answers.stream().filter(x -> b(x, "correct")).count();
        // Integer percentage rounded down, e.g. 2 right of 3 answers gives 200 / 3 = 66; with no
        // answers it is 0.
        view.addProperty("correctPercentage", answers.isEmpty() ? 0 : (int) (100 * right / answers.size()));
        view.addProperty("status", expired ? "expired" : "open");
        // Any record counts as entered, so a fan who only started is entered but has no
        // currentFanAnswered.
        view.addProperty("currentFanEntered", viewerId != null && st.where("triviaAnswers",
                x -> s(question, "id").equals(s(x, "triviaId")) && viewerId.equals(s(x, "fanId"))).size() > 0);
        if (mine != null) view.addProperty("currentFanAnswered", s(mine, "answerId"));
        JsonArray choices = view.getAsJsonArray("answers");
        for (int k = 0; k < choices.size(); k++) {
            // The view's choices are paired by index with the question's own answers, and _correct
            // is read from the question. The right answer is shown only after the viewer answered
            // or the question expired.
            boolean correct = b(question.getAsJsonArray("answers").get(k).getAsJsonObject(), "_correct");
            choices.get(k).getAsJsonObject().addProperty("isCorrect", (mine != null || expired) && correct);
        }
        return view;
    }

    // ---------------------------------------------------------------- stores, orders, coins

    private void commerce() {
        on("GET", "/api/v3/stores", r -> ok(arr(st.t("stores").stream().map(this::storeView).collect(Collectors.toList()))));
        on("GET", "/api/v3/stores/{storeId}", r -> ok(storeView(must("stores", r.p("storeId"), "store-not-found"))));
        // With recent=1, the answer lists the fan's orders whose _createdAt starts with today's
        // UTC date, whatever their status. Otherwise it lists the orders isOpen() accepts.
        on("GET", "/api/v3/fans/{fanId}/orders/open", r -> {
            JsonObject fan = fanOf(r, r.p("fanId"));
            String today = LocalDate.now(ZoneOffset.UTC).toString();
            boolean recent = "1".equals(r.q("recent"));
            return ok(arr(st.where("orders", x -> s(fan, "id").equals(s(x, "_fanId"))
                            && (recent ? s(x, "_createdAt").startsWith(today) : isOpen(x))).stream()
                    .map(x -> obj("id", s(x, "id"), "name", s(x, "_name"), "status", s(x, "status"), "date", s(x, "_createdAt")))
                    .collect(Collectors.toList())));
        });
        on("GET", "/api/v3/orders/{orderId}", r -> {
            JsonObject order = must("orders", r.p("orderId"), "order-not-found");
            // Another fan's order gives the same 404 as a missing one.
            check(s(order, "_fanId").equals(s(r.fan(), "id")), 404, "order-not-found");
            return ok(order);
        });
        on("POST", "/api/v3/orders", r -> ok(order(r.fan(), r.json())));
        on("GET", "/api/v3/fans/{fanId}/transaction_histories", r -> {
            JsonObject fan = fanOf(r, r.p("fanId"));
            List<JsonObject> mine = st.where("transactions", x -> s(fan, "id").equals(s(x, "_fanId")));
            mine.sort(Comparator.comparing((JsonObject x) -> s(x, "createdAt")).reversed());
            return ok(arr(mine));
        });
        on("GET", "/api/v3/fans/{fanId}/braintree_token", r -> {
            JsonObject fan = fanOf(r, r.p("fanId"));
            // The token is "stub-client-token-" plus the fan id, and then "-" and customer_id when
            // that is given. The route below builds the same token from the fan_id query instead
            // of the path.
            String customer = r.q("customer_id");
            return ok(obj("token", "stub-client-token-" + s(fan, "id") + (customer == null ? "" : "-" + customer)));
        });
        on("GET", "/api/v3/braintree_token", r -> {
            JsonObject fan = fanOf(r, r.q("fan_id"));
            String customer = r.q("customer_id");
            return ok(obj("token", "stub-client-token-" + s(fan, "id") + (customer == null ? "" : "-" + customer)));
        });
        // Codes match ignoring letter case, and each code is redeemed once per fan. The reward's
        // points are added as coins, and the answer carries the new balance.
        on("POST", "/api/v4/rewards_code", r -> {
            JsonObject fan = fanOf(r, r.q("fan_id"));
            String code = String.valueOf(r.q("rewards_code")).trim();
            JsonObject reward = st.where("rewardsCodes", c -> s(c, "code").equalsIgnoreCase(code)).stream().findFirst()
                    .orElseThrow(() -> new Fail(400, "rewards-code-not-valid"));
            check(st.where("redemptions", x -> s(x, "fanId").equals(s(fan, "id")) && s(x, "code").equals(s(reward, "code"))).isEmpty(),
                    400, "rewards-code-already-redeemed");
            st.add("redemptions", obj("fanId", s(fan, "id"), "code", s(reward, "code"), "at", st.tick()));
            st.coins(fan, i(reward, "points"), "Rewards code " + s(reward, "code"));
            return ok(obj("rewards_points_earned", i(reward, "points"), "balance", st.balance(fan)));
        });
    }

    private JsonObject storeView(JsonObject store) {
        JsonObject view = out(store).getAsJsonObject();
        for (JsonElement p : view.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            // A product without qtyAvailable is always available; one with it is available only
            // while the count is above 0.
            product.addProperty("available", product.get("qtyAvailable") == null || i(product, "qtyAvailable") > 0);
        }
        return view;
    }

    private static boolean isOpen(JsonObject order) {
        return !List.of("closed", "cancelled-order", "cancelled-transaction").contains(s(order, "status"));
    }

    /**
     * A rewards store order is paid in coins; other stores take coins first and charge the rest, which needs a
     * payment token (the app's payment stand-in gives none, so such an order fails as "payment-failure").
     */
    private JsonObject order(JsonObject fan, JsonObject create) {
        // Every check runs before stock, balance or orders change, so a refused order leaves the
        // state as it was. Example: two of a 4.50 product with tip 1 give a total of 9. A
        // coinsApplied of 20 is capped to 10, which leaves 0 to charge and needs no payment token;
        // a coinsApplied of 3 leaves 7 to charge and needs one.
        JsonObject store = must("stores", s(create, "storeId"), "store-not-found");
        check(b(store, "open"), 400, "store-closed");
        double total = 0;
        int alcohol = 0;
        JsonArray items = new JsonArray();
        Map<JsonObject, Integer> taken = new HashMap<>();
        for (JsonElement x : create.has("products") ? create.getAsJsonArray("products") : new JsonArray()) {
            JsonObject line = x.getAsJsonObject();
            JsonObject product = null;
            for (JsonElement p : store.getAsJsonArray("products")) {
                if (s(p.getAsJsonObject(), "id").equals(s(line, "productId"))) product = p.getAsJsonObject();
            }
            int qty = i(line, "quantity");
            // An id this store does not list, or a quantity of 0 or less, gives
            // "product-unavailable"; so does a quantity above the tracked stock.
            check(product != null && qty > 0, 400, "product-unavailable");
            check(product.get("qtyAvailable") == null || i(product, "qtyAvailable") >= qty, 400, "product-unavailable");
            if (b(product, "alcohol")) alcohol += qty;
            total += d(product, "price") * qty;
            taken.put(product, qty);
            items.add(obj("name", s(product, "name"), "quantity", qty, "subTotal", d(product, "price") * qty));
        }
        check(!taken.isEmpty(), 400, "empty-order");
        // An alcoholCartLimit of 0 means no limit on alcohol items.
        check(i(store, "alcoholCartLimit") == 0 || alcohol <= i(store, "alcoholCartLimit"), 400, "alcohol-limit");
        boolean rewards = "rewards".equals(s(store, "storeType"));
        double tip = rewards ? 0 : d(create, "tip");
        // Rewards stores take no tip and spend coins equal to the whole total. Other stores spend
        // at most the requested coins and never more than total plus tip.
        double coins = rewards ? total : Math.min(d(create, "coinsApplied"), total + tip);
        check(coins <= d(fan, "_balance"), 400, "insufficient-balance");
        // charged is what the payment token must cover. It is never negative, because coins are
        // capped at total plus tip.
        double charged = total + tip - coins;
        check(charged <= 0 || (s(create, "paymentToken") != null && !s(create, "paymentToken").isBlank()), 400, "payment-failure");
        taken.forEach((product, qty) -> {
            if (product.get("qtyAvailable") != null) product.addProperty("qtyAvailable", i(product, "qtyAvailable") - qty);
        });
        // orderNumber is 100 plus the number of orders stored before this one, since the count is
        // taken before add(); with 4 orders stored the new one gets 104.
        JsonObject order = st.add("orders", obj("id", st.newId("orders", "o"), "orderNumber", 100 + st.t("orders").size(),
                "status", "open", "total", total, "tip", tip, "coinsApplied", coins, "charged", charged, "orderItems", items,
                "_fanId", s(fan, "id"), "_storeId", s(store, "id"), "_name", s(store, "name"), "_createdAt", st.tick(),
                "_eventId", s(create, "eventId")));
        // The debit is recorded as a negative coin amount that names the order number; an order
        // paid without coins records nothing.
        if (coins > 0) st.coins(fan, -coins, "Order #" + i(order, "orderNumber"));
        return order;
    }

    // ---------------------------------------------------------------- ticketing

    private void ticketing() {
        on("GET", "/api/v4/ticketing/feeds", r -> ok(arr(st.where("ticketFeeds",
                f -> r.q("event_id") == null || r.q("event_id").equals(s(f, "_eventId"))).stream()
                .map(this::ticketFeedView).collect(Collectors.toList()))));
        on("GET", "/api/v4/ticketing/feeds/{feedId}", r -> ok(ticketFeedView(must("ticketFeeds", r.p("feedId"), "feed-not-found"))));
        on("GET", "/api/v4/ticketing/events/{eventUuid}/ticket_groups", r -> {
            String eventId = s(must("ticketEvents", r.p("eventUuid"), "ticket-event-not-found"), "id");
            return ok(obj("ticket_groups", arr(st.where("ticketGroups", g -> eventId.equals(s(g, "_eventId"))).stream()
                    .map(this::ticketGroupView).collect(Collectors.toList()))));
        });
        on("GET", "/api/v4/ticketing/my_tickets", r -> {
            JsonObject fan = r.fan();
            // The type filter follows the group's event to its feed's ticketType through
            // ticketType().
            return ok(arr(st.where("myTickets", g -> s(fan, "id").equals(s(g, "_fanId"))
                            && (r.q("type") == null || r.q("type").equals(ticketType(g)))).stream()
                    .map(this::myTicketsView).collect(Collectors.toList())));
        });
        on("GET", "/api/v4/ticketing/my_tickets/{groupId}", r -> ok(myTicketsView(myGroup(r.fan(), r.p("groupId")))));
        // qty must be between 1 and the seed's ticketing maxPerOrder and no more than available().
        // Every hold counts against the group whether or not it was used.
        on("POST", "/api/v4/ticketing/holds", r -> {
            JsonObject fan = r.fan(), request = r.json();
            JsonObject group = must("ticketGroups", s(request, "ticketGroupId"), "ticket-group-not-found");
            int qty = i(request, "qty");
            check(qty > 0 && qty <= i(st.seed.getAsJsonObject("ticketing"), "maxPerOrder"), 400, "qty-over-limit");
            check(qty <= available(group), 400, "no-seats-available");
            JsonObject hold = st.add("ticketHolds", obj("id", st.newId("ticketHolds", "h"), "qty", qty,
                    "_fanId", s(fan, "id"), "_groupId", s(group, "id"), "_used", false));
            // transactionFee is a string with two decimals while chargeAmount is a number. With
            // _fee 1.5, price 20 and qty 3, the fee is "4.50" and chargeAmount is 64.5.
            double fee = d(group, "_fee") * qty;
            return ok(obj("id", s(hold, "id"), "ticketGroup", ticketGroupView(group),
                    "transactionFee", String.format(Locale.US, "%.2f", fee), "chargeAmount", d(group, "price") * qty + fee));
        });
        // A hold can be turned into an order only once, and only by the fan who made it. A blank
        // paymentToken fails before the hold is marked used. The new group gets qty tickets, each
        // available and unshared.
        on("POST", "/api/v4/ticketing/orders", r -> {
            JsonObject fan = r.fan(), request = r.json();
            JsonObject hold = must("ticketHolds", s(request, "holdId"), "hold-not-found");
            check(s(hold, "_fanId").equals(s(fan, "id")) && !b(hold, "_used"), 400, "hold-not-found");
            check(s(request, "paymentToken") != null && !s(request, "paymentToken").isBlank(), 400, "payment-failure");
            hold.addProperty("_used", true);
            JsonObject group = st.find("ticketGroups", s(hold, "_groupId"));
            JsonArray tickets = new JsonArray();
            for (int k = 0; k < i(hold, "qty"); k++) tickets.add(obj("available", true, "shared", false));
            JsonObject mine = st.add("myTickets", obj("id", st.newId("myTickets", "mt"), "status", "completed",
                    "qty", i(hold, "qty"), "tickets", tickets, "originalOwner", true, "ownerName", fanName(fan),
                    "section", s(group, "section"), "row", s(group, "row"),
                    "_fanId", s(fan, "id"), "_eventId", s(group, "_eventId"), "_holdId", s(hold, "id")));
            return ok(myTicketsView(mine));
        });
        // The first qty tickets that are available and unshared are marked shared, and a pending
        // share is stored. They stay in the sender's group until the share is accepted or refused.
        on("POST", "/api/v4/ticketing/shares", r -> {
            JsonObject fan = r.fan(), request = r.json();
            JsonObject group = myGroup(fan, s(request, "groupId"));
            int qty = i(request, "qty");
            List<JsonObject> free = new ArrayList<>();
            group.getAsJsonArray("tickets").forEach(t -> {
                if (b(t.getAsJsonObject(), "available") && !b(t.getAsJsonObject(), "shared")) free.add(t.getAsJsonObject());
            });
            check(qty > 0 && qty <= free.size(), 400, "qty-over-limit");
            free.stream().limit(qty).forEach(t -> t.addProperty("shared", true));
            st.add("ticketShares", obj("id", st.newId("ticketShares", "sh"), "qty", qty, "status", "pending",
                    "createdAt", st.tick(), "recipientName", s(request, "recipientName"), "_groupId", s(group, "id"), "_fromFanId", s(fan, "id")));
            return ok(myTicketsView(group));
        });
        // Only a pending share can be viewed, with the sender's name and the ticket event added.
        on("GET", "/api/v4/ticketing/shares/{shareId}", r -> {
            JsonObject share = must("ticketShares", r.p("shareId"), "share-not-found");
            check("pending".equals(s(share, "status")), 400, "share-closed");
            JsonObject group = st.find("myTickets", s(share, "_groupId"));
            JsonObject view = out(share).getAsJsonObject();
            view.addProperty("ownerName", fanName(st.find("fans", s(share, "_fromFanId"))));
            view.add("ticketEvent", out(st.find("ticketEvents", s(group, "_eventId"))));
            return ok(view);
        });
        // The sender cannot accept their own share. Accepting makes qty shared tickets in the
        // sender's group unavailable. It also creates a completed group for the caller with as
        // many fresh tickets, with originalOwner false.
        on("POST", "/api/v4/ticketing/shares/accept", r -> {
            JsonObject fan = r.fan(), share = pendingShare(r);
            JsonObject group = st.find("myTickets", s(share, "_groupId"));
            check(!s(share, "_fromFanId").equals(s(fan, "id")), 400, "own-share");
            int given = i(share, "qty");
            for (JsonElement t : group.getAsJsonArray("tickets")) {
                if (given > 0 && b(t.getAsJsonObject(), "available") && b(t.getAsJsonObject(), "shared")) {
                    t.getAsJsonObject().addProperty("available", false);
                    given--;
                }
            }
            JsonArray tickets = new JsonArray();
            for (int k = 0; k < i(share, "qty"); k++) tickets.add(obj("available", true, "shared", false));
            JsonObject received = st.add("myTickets", obj("id", st.newId("myTickets", "mt"), "status", "completed",
                    "qty", i(share, "qty"), "tickets", tickets, "originalOwner", false,
                    "ownerName", fanName(st.find("fans", s(share, "_fromFanId"))), "section", s(group, "section"), "row", s(group, "row"),
                    "_fanId", s(fan, "id"), "_eventId", s(group, "_eventId")));
            share.addProperty("status", "accepted");
            return ok(obj("id", s(share, "id"), "status", "accepted", "groupId", s(received, "id")));
        });
        // qty shared tickets in the sender's group go back to unshared. When the sender calls this
        // the status becomes "taken-back"; any other signed-in fan sets "refused".
        on("POST", "/api/v4/ticketing/shares/refuse", r -> {
            JsonObject fan = r.fan(), share = pendingShare(r);
            JsonObject group = st.find("myTickets", s(share, "_groupId"));
            int back = i(share, "qty");
            for (JsonElement t : group.getAsJsonArray("tickets")) {
                if (back > 0 && b(t.getAsJsonObject(), "available") && b(t.getAsJsonObject(), "shared")) {
                    t.getAsJsonObject().addProperty("shared", false);
                    back--;
                }
            }
            share.addProperty("status", s(share, "_fromFanId").equals(s(fan, "id")) ? "taken-back" : "refused");
            return ok(obj("id", s(share, "id"), "status", s(share, "status"), "groupId", s(group, "id")));
        });
        on("POST", "/api/v4/ticketing/shares/remind", r -> {
            JsonObject fan = r.fan(), share = pendingShare(r);
            // Only the sender may remind; anyone else gets 404 as if the share did not exist.
            check(s(share, "_fromFanId").equals(s(fan, "id")), 404, "share-not-found");
            share.addProperty("reminders", i(share, "reminders") + 1);
            return ok(obj("id", s(share, "id"), "status", s(share, "status"), "reminders", i(share, "reminders")));
        });
    }

    private JsonObject pendingShare(Req r) {
        JsonObject share = must("ticketShares", s(r.json(), "shareId"), "share-not-found");
        check("pending".equals(s(share, "status")), 400, "share-closed");
        return share;
    }

    private JsonObject myGroup(JsonObject fan, String groupId) {
        JsonObject group = must("myTickets", groupId, "tickets-not-found");
        // Another fan's group gives the same 404 as a missing one.
        check(s(group, "_fanId").equals(s(fan, "id")), 404, "tickets-not-found");
        return group;
    }

    private int available(JsonObject group) {
        // Example: a _qty of 10 with holds of 2 and 3 leaves 5. Holds are never subtracted back,
        // even after they become orders.
        return i(group, "_qty") - st.where("ticketHolds", h -> s(group, "id").equals(s(h, "_groupId"))).stream().mapToInt(h -> i(h, "qty")).sum();
    }

    private JsonObject ticketGroupView(JsonObject group) {
        JsonObject view = out(group).getAsJsonObject();
        view.addProperty("availableQty", available(group));
        return view;
    }

    private JsonObject ticketFeedView(JsonObject feed) {
        JsonObject view = out(feed).getAsJsonObject();
        view.addProperty("eventId", s(feed, "_eventId"));
        view.add("events", arr(st.where("ticketEvents", e -> s(feed, "id").equals(s(e, "_feedId")))
                .stream().map(State::out).collect(Collectors.toList())));
        return view;
    }

    private String ticketType(JsonObject myGroup) {
        // Follows the group's event to its ticket event, then that event's feed, and reads the
        // feed's ticketType.
        return s(st.find("ticketFeeds", s(st.find("ticketEvents", s(myGroup, "_eventId")), "_feedId")), "ticketType");
    }

    private JsonObject myTicketsView(JsonObject group) {
        JsonObject view = out(group).getAsJsonObject();
        view.add("ticketEvent", out(st.find("ticketEvents", s(group, "_eventId"))));
        view.add("shares", out(arr(st.where("ticketShares", sh -> s(group, "id").equals(s(sh, "_groupId"))))));
        return view;
    }

    // ---------------------------------------------------------------- app content

    private void content() {
        on("GET", "/api/v4/app_pages", r -> ok(arr(st.t("appPages"))));
        on("POST", "/api/v4/app_version", r -> {
            JsonObject asked = r.json();
            // The rule comes from the seed's appVersions under the platform name; an unknown
            // platform gives 400. update_required means the version is below the minimum, and
            // update_available means it is below the latest.
            JsonObject rule = o(st.seed.getAsJsonObject("appVersions"), String.valueOf(s(asked, "platform")));
            check(rule != null, 400, "unknown-platform");
            String version = String.valueOf(s(asked, "version"));
            return ok(obj("url", s(rule, "url"), "update_required", older(version, s(rule, "minimum")),
                    "update_available", older(version, s(rule, "latest"))));
        });
        on("GET", "/api/v4/strings", r -> ok(arr(st.seed.getAsJsonObject("strings").entrySet().stream()
                .map(e -> obj("key", e.getKey(), "string", e.getValue().getAsString())).collect(Collectors.toList()))));
        // Only enabled feeds are listed, filtered by isSocial and by type (ignoring case) when
        // those are given. limit and page are parsed as doubles and truncated, so "2.0" works, and
        // a page below 1 counts as 1.
        on("GET", "/api/v4/feeds", r -> {
            Boolean social = r.q("isSocial") == null ? null : Boolean.parseBoolean(r.q("isSocial"));
            String type = r.q("type");
            int limit = r.q("limit") == null ? 0 : (int) Double.parseDouble(r.q("limit"));
            int page = r.q("page") == null ? 1 : Math.max(1, (int) Double.parseDouble(r.q("page")));
            return ok(arr(st.where("feeds", f -> b(f, "enabled") && (social == null || social == b(f, "is_social"))
                    && (type == null || type.equalsIgnoreCase(s(f, "feed_type")))).stream().map(f -> {
                JsonObject view = out(f).getAsJsonObject();
                // Page size is limit when given, else the feed's default_number_of_items, at least
                // 1. Items are sorted newest first, so page 2 with size 5 gives items 6 to 10.
                int size = limit > 0 ? limit : Math.max(1, i(f, "default_number_of_items"));
                List<JsonElement> items = new ArrayList<>();
                f.getAsJsonArray("items").forEach(items::add);
                items.sort(Comparator.comparing((JsonElement x) -> s(x.getAsJsonObject(), "publication_date")).reversed());
                view.add("items", arr(items.stream().skip((long) (page - 1) * size).limit(size).map(State::out).collect(Collectors.toList())));
                return view;
            }).collect(Collectors.toList())));
        });
        on("GET", "/api/v4/teams/{teamId}/enhanced_articles", r -> {
            List<JsonObject> all = articles(s(must("teams", r.p("teamId"), "team-not-found"), "id"));
            int page = r.q("page") == null ? 1 : Math.max(1, Integer.parseInt(r.q("page")));
            int perPage = r.q("per_page") == null ? 20 : Math.max(1, Integer.parseInt(r.q("per_page")));
            JsonObject body = new JsonObject();
            body.add("data", arr(all.stream().skip((long) (page - 1) * perPage).limit(perPage).map(x -> out(x)).collect(Collectors.toList())));
            // Answered raw, with its own meta holding pagination as well as the server time.
            // totalPages rounds up, e.g. 45 articles at 20 per page gives 3.
            body.add("meta", obj("pagination", obj("page", page, "perPage", perPage, "total", all.size(),
                    "totalPages", (all.size() + perPage - 1) / perPage), "currentServerTime", iso(Instant.now())));
            return raw(body);
        });
        on("GET", "/api/v4/enhanced_articles/{articleId}", r -> ok(must("articles", r.p("articleId"), "article-not-found")));
    }

    private List<JsonObject> articles(String teamId) {
        List<JsonObject> list = st.where("articles", x -> teamId.equals(s(x, "_teamId")));
        list.sort(Comparator.comparing((JsonObject x) -> s(x, "publicationDate")).reversed());
        return list;
    }

    /** True when dotted version a is below b (5.0.DEBUG reads as 5.0). */
    private static boolean older(String a, String b) {
        // Missing or non-numeric parts count as 0. older("5.0.DEBUG", "5.0.1") compares 5 with 5
        // and 0 with 0, then 0 with 1, giving true. Equal versions give false.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    // ---------------------------------------------------------------- tennis

    private void tennis() {
        // A tournament is the "tournament" member of the team row with that id.
        on("GET", "/api/v3/tennis/tournaments/{tournamentId}", r -> ok(must("teams", r.p("tournamentId"), "tournament-not-found").get("tournament")));
        on("GET", "/api/v3/tennis/tournaments/{tournamentId}/matches", r -> {
            Instant since = r.q("updated_since") == null ? null : instant(r.q("updated_since"));
            // With updated_since, only matches whose updated_at is strictly later are listed.
            return ok(arr(st.where("matches", m -> r.p("tournamentId").equals(s(m, "_tournamentId"))
                    && (since == null || instant(s(m, "updated_at")).isAfter(since))).stream().map(st::matchView).collect(Collectors.toList())));
        });
        on("GET", "/api/v3/tennis/tournaments/{tournamentId}/players", r -> ok(arr(st.where("players",
                p -> r.p("tournamentId").equals(s(p, "_tournamentId"))).stream().map(p -> st.playerView(p, r.device())).collect(Collectors.toList()))));
        on("GET", "/api/v4/tennis/tournaments/{tournamentId}/players/most_followed", r -> {
            List<JsonObject> players = st.where("players", p -> r.p("tournamentId").equals(s(p, "_tournamentId")));
            // The follower count is negated so the sort is descending; the top 5 are answered.
            players.sort(Comparator.comparingInt((JsonObject p) -> -st.followers(p)));
            return ok(arr(players.stream().limit(5).map(p -> st.playerView(p, r.device())).collect(Collectors.toList())));
        });
        on("GET", "/api/v3/tennis/matches/{matchId}", r -> ok(st.matchView(must("matches", r.p("matchId"), "match-not-found"))));
        // Follows are kept per device. A known push_token selects the device that registered it;
        // otherwise the caller's device is used.
        on("GET", "/api/v3/tennis/players/followed_players", r -> ok(arrOf(st.followed(device(r, r.q("push_token"))))));
        on("GET", "/api/v3/tennis/players/{playerId}", r -> ok(st.playerView(must("players", r.p("playerId"), "player-not-found"), r.device())));
        on("POST", "/api/v3/tennis/players/follow", r -> follow(r, true));
        on("POST", "/api/v3/tennis/players/unfollow", r -> follow(r, false));
        // The device's follows are cleared first and then refilled. An unknown id stops the loop
        // with 404, and the ids before it stay followed.
        on("POST", "/api/v3/tennis/players/bulk_follow_players", r -> {
            Set<String> followed = st.followed(r.device());
            followed.clear();
            JsonObject body = r.json();
            if (body.has("player_ids")) {
                strings(body.getAsJsonArray("player_ids")).forEach(id -> followed.add(s(must("players", id, "player-not-found"), "id")));
            }
            return none();
        });
        on("GET", "/api/v4/practice_schedules", r -> ok(arr(st.where("practice",
                p -> r.q("team_id") == null || r.q("team_id").equals(s(p, "_teamId"))))));
        on("GET", "/api/v4/player_portal/config", r -> ok(st.seed.getAsJsonObject("playerPortalConfig")));
        on("POST", "/api/v4/player_portal/signin", r -> {
            String key = String.valueOf(s(r.json(), "accessKey")).trim();
            JsonObject user = st.where("portalUsers", u -> key.equalsIgnoreCase(s(u, "_accessKey"))).stream().findFirst()
                    .orElseThrow(() -> new Fail(400, "invalid-access-key"));
            // The token is the hex of Math.random's double bits followed by st.secret(8).
            // st.portalTokens maps it to the portal user.
            String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + st.secret(8);
            st.portalTokens.put(token, s(user, "id"));
            return ok(obj("token", token, "portal_user_id", s(user, "id"), "name", s(user, "name"), "status", s(user, "status")));
        });
    }

    /** The device a push token was registered from (the follows are the device's), else the caller's. */
    private String device(Req r, String pushToken) {
        return pushToken != null && st.pushTokens.containsKey(pushToken) ? st.pushTokens.get(pushToken) : r.device();
    }

    private MockResponse follow(Req r, boolean follow) {
        JsonObject body = r.json();
        String player = s(must("players", s(body, "player_id"), "player-not-found"), "id");
        Set<String> followed = st.followed(device(r, s(body, "push_token")));
        // Set semantics make both directions idempotent: following twice or unfollowing an
        // unfollowed player changes nothing. Either way the answer is 204.
        if (follow) followed.add(player);
        else followed.remove(player);
        return none();
    }

    private static JsonArray arrOf(Set<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- games server (streak, daily picks)

    /** The games server reads the fan from the same token; a guess also names its fan. */
    private JsonObject gamer(Req r) {
        JsonObject fan = r.fanOrNull();
        // A token wins. Without one, the body's fanId names the fan, else its userId, and no fan
        // gives 401.
        if (fan == null) fan = st.find("fans", s(r.json(), "fanId") != null ? s(r.json(), "fanId") : s(r.json(), "userId"));
        if (fan == null) throw new Fail(401, "unauthorized");
        return fan;
    }

    private void games() {
        on("GET", "/entries", r -> {
            JsonObject fan = gamer(r);
            return raw(arr(st.where("streakEntries", e -> s(fan, "id").equals(s(e, "fanId")))));
        });
        on("GET", "/entries/{entryId}", r -> {
            JsonObject fan = gamer(r);
            // An entryId in the query takes precedence over the one in the path.
            String id = r.q("entryId") != null ? r.q("entryId") : r.p("entryId");
            JsonObject entry = must("streakEntries", id, "entry-not-found");
            check(s(fan, "id").equals(s(entry, "fanId")), 404, "entry-not-found");
            return raw(entry);
        });
        // A guess is accepted only while it carries the match's current gaming entry_hash (else
        // "point-closed"), names team1 or team2, and is the fan's first on that hash. teamId is
        // filled with the tournament id.
        on("POST", "/entries", r -> {
            JsonObject fan = gamer(r), guess = r.json();
            JsonObject match = must("matches", s(guess, "matchId"), "match-not-found");
            String hash = s(o(match, "gaming"), "entry_hash");
            check(hash != null && hash.equals(s(guess, "entryHash")), 400, "point-closed");
            check(List.of("team1", "team2").contains(s(guess, "guess")), 400, "invalid-guess");
            check(st.where("streakEntries", e -> hash.equals(s(e, "entryHash")) && s(fan, "id").equals(s(e, "fanId"))).isEmpty(),
                    400, "already-guessed");
            String now = st.tick();
            JsonObject entry = st.add("streakEntries", obj("id", st.newId("streakEntries", "se"), "entryHash", hash,
                    "matchId", s(match, "id"), "tournamentId", s(match, "_tournamentId"), "guess", s(guess, "guess"),
                    "fanId", s(fan, "id"), "teamId", s(match, "_tournamentId"), "createdAt", now, "updateAt", now));
            return raw(entry);
        });
        on("GET", "/leaderboard/streak/{matchId}", r -> raw(st.streakScore(s(gamer(r), "id"), must("matches", r.p("matchId"), "match-not-found"))));
        // Totals the fan's rows for the team: summed score, the largest longestStreak, the
        // earliest createdAt and latest updatedAt by string order, and the currentStreak of the
        // most recently updated row. With no rows these are 0, the current time and "0".
        on("GET", "/leaderboard/streak/fan/{teamId}", r -> {
            JsonObject fan = gamer(r);
            List<JsonObject> mine = st.where("streakScores", x -> s(fan, "id").equals(s(x, "fanId")) && r.p("teamId").equals(s(x, "teamId")));
            String now = iso(Instant.now());
            return raw(obj("id", "fan-" + s(fan, "id"), "fanId", s(fan, "id"), "matchId", "", "tournamentId", r.p("teamId"),
                    "teamId", r.p("teamId"), "score", mine.stream().mapToInt(x -> i(x, "score")).sum(),
                    "longestStreak", mine.stream().mapToInt(x -> i(x, "longestStreak")).max().orElse(0),
                    "createdAt", mine.stream().map(x -> s(x, "createdAt")).min(String::compareTo).orElse(now),
                    "updatedAt", mine.stream().map(x -> s(x, "updatedAt")).max(String::compareTo).orElse(now),
                    "currentStreak", mine.stream().max(Comparator.comparing((JsonObject x) -> s(x, "updatedAt")))
                            .map(x -> s(x, "currentStreak")).orElse("0")));
        });
        on("GET", "/leaderboard/streak/by_match/{matchId}", r -> raw(top(st.where("streakScores", x -> r.p("matchId").equals(s(x, "matchId"))))));
        on("GET", "/leaderboard/streak/by_team/{teamId}", r -> raw(top(st.where("streakScores", x -> r.p("teamId").equals(s(x, "teamId"))))));
        // Counts picks per side, unweighted, and always answers two objects, team1 then team2.
        on("GET", "/bracket/odds/{matchId}", r -> {
            String matchId = s(must("matches", r.p("matchId"), "match-not-found"), "id");
            JsonArray odds = new JsonArray();
            for (String side : new String[]{"team1", "team2"}) {
                odds.add(obj("guess", side, "odds", st.where("picks", p -> matchId.equals(s(p, "matchId")) && side.equals(s(p, "guess"))).size()));
            }
            return raw(odds);
        });
        on("GET", "/bracket/{teamId}", r -> {
            JsonObject fan = gamer(r);
            return raw(arr(st.where("picks", p -> s(fan, "id").equals(s(p, "fanId")) && r.p("teamId").equals(s(p, "teamId"))).stream()
                    .map(p -> {
                        JsonObject view = new JsonObject();
                        for (String field : new String[]{"correct", "createdAt", "fanId", "guess", "id", "matchId", "resolvedAt", "teamId", "tournamentId", "updatedAt"}) {
                            // A "_" is put before each capital letter, then the name is
                            // lower-cased and prefixed. For example createdAt gives
                            // "BracketEntry_created_at" and id gives "BracketEntry_id".
                            view.add("BracketEntry_" + field.replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT), p.get(field));
                        }
                        return view;
                    }).collect(Collectors.toList())));
        });
        // The body is a JSON array of guesses, and each match must still be SCHEDULED. A fan has
        // one pick per match: posting again updates guess, teamId, tournamentId and updatedAt in
        // place and keeps createdAt. A failing guess ends the request with earlier guesses already
        // saved.
        on("POST", "/bracket", r -> {
            JsonObject fan = gamer(r);
            JsonArray saved = new JsonArray(), ids = new JsonArray();
            for (JsonElement x : r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
                JsonObject guess = x.getAsJsonObject();
                JsonObject match = must("matches", s(guess, "matchId"), "match-not-found");
                check("SCHEDULED".equals(s(match, "status")), 400, "match-started");
                check(List.of("team1", "team2").contains(s(guess, "guess")), 400, "invalid-guess");
                String now = st.tick();
                JsonObject pick = st.where("picks", p -> s(fan, "id").equals(s(p, "fanId")) && s(match, "id").equals(s(p, "matchId")))
                        .stream().findFirst().orElseGet(() -> st.add("picks", obj("id", st.newId("picks", "bp"), "fanId", s(fan, "id"),
                                "matchId", s(match, "id"), "createdAt", now, "correct", false)));
                pick.addProperty("guess", s(guess, "guess"));
                pick.addProperty("teamId", s(guess, "teamId"));
                pick.addProperty("tournamentId", s(guess, "tournamentId"));
                pick.addProperty("updatedAt", now);
                saved.add(obj("correct", false, "created_at", s(pick, "createdAt"), "id", s(pick, "id"), "updated_at", now));
                ids.add(obj("id", s(pick, "id")));
            }
            // The same saved list is answered under both generatedMaps and raw, with the pick ids
            // under identifiers.
            return raw(obj("generatedMaps", saved, "identifiers", ids, "raw", saved));
        });
    }

    private static JsonArray top(List<JsonObject> scores) {
        // Sorted by score and then longestStreak, both descending, and cut to the first 20.
        scores.sort(Comparator.comparingInt((JsonObject x) -> -i(x, "score")).thenComparingInt(x -> -i(x, "longestStreak")));
        return arr(scores.stream().limit(20).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- outside services

    private void outside() {
        // POST on this path is analytics, a different route from GET /api/v3/events. Events are
        // appended as received, and the answer gives this batch's count and the running total.
        on("POST", "/api/v4/events", r -> {
            JsonArray events = r.json().has("events") ? r.json().getAsJsonArray("events") : new JsonArray();
            st.analytics.addAll(events);
            return raw(obj("received", events.size(), "total", st.analytics.size()));
        });
        on("GET", "/{lang}/api/videos", r -> raw(obj("videos", arr(st.where("videos", v -> r.p("lang").equals(s(v, "_lang")))
                .stream().map(State::out).collect(Collectors.toList())))));
        // Filters by venueId and attractionId when given, sorts by dates.start.dateTime, and keeps
        // the first size events. _embedded is left out when nothing matches.
        on("GET", "/discovery/v2/events.json", r -> {
            int size = r.q("size") == null ? 20 : Integer.parseInt(r.q("size"));
            List<JsonObject> events = st.where("ticketmasterEvents", e -> (r.q("venueId") == null || r.q("venueId").equals(s(o(e, "_venue"), "id")))
                    && (r.q("attractionId") == null || strings(a(e, "_attractionIds")).contains(r.q("attractionId"))));
            events.sort(Comparator.comparing((JsonObject e) -> s(o(o(e, "dates"), "start"), "dateTime")));
            JsonObject body = new JsonObject();
            if (!events.isEmpty()) {
                body.add("_embedded", obj("events", arr(events.stream().limit(size).map(e -> {
                    JsonObject view = out(e).getAsJsonObject();
                    view.add("_embedded", obj("venues", arr(List.of(out(e.get("_venue"))))));
                    return view;
                }).collect(Collectors.toList()))));
            }
            // totalPages rounds up, e.g. 41 events at size 20 gives 3. A size of 0 throws
            // ArithmeticException in the division, which dispatch answers with 400.
            body.add("page", obj("size", size, "totalElements", events.size(), "totalPages", (events.size() + size - 1) / size, "number", 0));
            return raw(body);
        });
        // PhotoShelter: a collection (its JSON as the string data, as the app's interface types it), its children,
        // a gallery with its images.
        on("GET", "/psapi/v3/collection/{collectionId}", r -> ok(new com.google.gson.JsonPrimitive(
                State.GSON.toJson(collection(r.p("collectionId"), false)))));
        on("GET", "/psapi/v3/collection/{collectionId}/children", r -> ok(collection(r.p("collectionId"), true)));
        on("GET", "/psapi/v3/image/{imageId}/{size}", r -> picture(r.p("imageId"), r.p("size")));
        on("GET", "/images/{folder}/{file}", r -> {
            // The path is rebuilt from folder and file and must be listed in st.images, else 404.
            // Masking each colour byte to 0 to 127 and adding 32 gives channels from 32 to 159
            // with no carry between bytes.
            String image = "/images/" + r.p("folder") + "/" + r.p("file");
            check(st.images.contains(image), 404, "image-not-found");
            // a darker colour of its own, under which white titles stay readable
            return drawn(400, 300, (image.hashCode() & 0x7f7f7f) + 0x202020, image.endsWith(".png") ? "png" : "jpg");
        });
        // Each image is a deep copy, so the added galleryId and ImageLink never change the stored
        // row. Links are built from this request's URL with path /psapi/v3/image/<imageId>/ and no
        // query, ending in "link" or "base", which the image route then serves.
        on("GET", "/psapi/v3/gallery/{galleryId}/images", r -> {
            JsonObject gallery = st.where("psGalleries", g -> r.p("galleryId").equals(s(g, "galleryId"))).stream().findFirst()
                    .orElseThrow(() -> new Fail(404, "gallery-not-found"));
            JsonObject view = galleryView(gallery);
            JsonArray images = new JsonArray();
            for (JsonElement image : gallery.getAsJsonArray("_images")) {
                JsonObject copy = image.getAsJsonObject().deepCopy();
                copy.addProperty("galleryId", s(gallery, "galleryId"));
                // the picture itself is served here: its links name this server
                String imageUrl = r.url.newBuilder().encodedPath("/psapi/v3/image/" + s(copy, "imageId") + "/").query(null).build().toString();
                copy.add("ImageLink", obj("link", imageUrl + "link", "base", imageUrl + "base"));
                images.add(copy);
            }
            view.add("GalleryImage", images);
            return ok(view);
        });
    }

    /** A gallery image's picture: a JPEG drawn in a colour of its own, 800x600 for "link", 1600x1200 for "base". */
    private MockResponse picture(String imageId, String size) {
        check(!st.where("psGalleries", g -> {
            for (JsonElement i : g.getAsJsonArray("_images")) {
                if (imageId.equals(s(i.getAsJsonObject(), "imageId"))) return true;
            }
            return false;
        }).isEmpty(), 404, "image-not-found");
        check(List.of("link", "base").contains(size), 404, "no-such-size");
        // "base" doubles both sides, giving 1600 by 1200. The colour comes from the id's hashCode,
        // so an image always gets the same colour.
        int scale = size.equals("base") ? 2 : 1;
        return drawn(800 * scale, 600 * scale, imageId.hashCode(), "jpg");
    }

    /** A picture of one colour, as a JPEG or PNG. */
    private static MockResponse drawn(int width, int height, int rgb, String format) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        // Masking with 0xffffff keeps the lower 24 bits, so any int gives a colour, negative
        // hashes included.
        g.setColor(new java.awt.Color(rgb & 0xffffff));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        okio.Buffer body = new okio.Buffer();
        try {
            // The image is written straight into the okio Buffer that becomes the response body.
            // An IOException is rethrown unchecked, which dispatch answers with 400.
            javax.imageio.ImageIO.write(image, format, body.outputStream());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", format.equals("png") ? "image/png" : "image/jpeg").setBody(body);
    }

    private JsonObject collection(String id, boolean withChildren) {
        JsonObject c = st.where("psCollections", x -> id.equals(s(x, "collectionId"))).stream().findFirst()
                .orElseThrow(() -> new Fail(404, "collection-not-found"));
        JsonObject view = out(c).getAsJsonObject();
        if (withChildren) {
            JsonArray children = new JsonArray();
            // Children list the sub-collections first, each with its _mode as both mode and
            // effectiveMode, then this collection's galleries.
            for (JsonObject sub : st.where("psCollections", x -> id.equals(s(x, "_parentId")))) {
                children.add(obj("mode", s(sub, "_mode"), "effectiveMode", s(sub, "_mode"), "collectionId", s(sub, "collectionId"),
                        "name", s(sub, "name"), "accessInherit", "t", "type", "COLLECTION"));
            }
            st.where("psGalleries", g -> id.equals(s(g, "collectionId"))).forEach(g -> children.add(galleryView(g)));
            view.add("Children", children);
        }
        return view;
    }

    private JsonObject galleryView(JsonObject gallery) {
        JsonObject view = out(gallery).getAsJsonObject();
        view.addProperty("type", "GALLERY");
        return view;
    }

    // ---------------------------------------------------------------- control: what the start command and tests drive

    /** A player portal chat message, kept and pushed on its topic "category:portalUserId". */
    static JsonObject portalMessage(State st, String portalUserId, String category, String body, String fromName, String fromId, String toId) {
        // Takes its State as an argument, so it needs no Api instance. A blank body throws
        // IllegalStateException before anything is stored; /control/chat turns that into 400
        // "empty-message".
        if (body == null || body.isBlank()) throw new IllegalStateException("empty message");
        JsonObject message = st.add("portalChats", obj("id", st.newId("portalChats", "c"), "body", body, "toPortalUserId", toId,
                "fromPortalUserName", fromName, "fromPortalUserId", fromId, "category", category, "createdAt", st.tick(),
                "_portalUserId", portalUserId));
        // Broadcast only after the message is stored, as event new_message on the topic
        // "<category>:<portalUserId>".
        st.hub.broadcast(category + ":" + portalUserId, "new_message", c -> out(message));
        return message;
    }

    private void control() {
        // Only a match with status "playing" can score (else 409), and the winner must be team1 or
        // team2. The answer is the match view after st.scorePoint.
        on("POST", "/control/point", r -> {
            JsonObject match = must("matches", s(r.json(), "matchId"), "match-not-found");
            check("playing".equals(s(match, "status")), 409, "match-not-playing");
            check(List.of("team1", "team2").contains(s(r.json(), "winner")), 400, "winner-must-be-team1-or-team2");
            st.scorePoint(match, s(r.json(), "winner"));
            return raw(st.matchView(match));
        });
        // Any status string is passed on, and winner may be absent.
        on("POST", "/control/status", r -> {
            JsonObject match = must("matches", s(r.json(), "matchId"), "match-not-found");
            check(s(r.json(), "status") != null, 400, "status-required");
            st.setStatus(match, s(r.json(), "status"), s(r.json(), "winner"));
            return raw(st.matchView(match));
        });
        on("POST", "/control/alert", r -> {
            check(s(r.json(), "title") != null, 400, "title-required");
            return raw(out(st.newAlert(r.json())));
        });
        on("POST", "/control/delete_alert", r -> {
            JsonObject alert = must("alerts", s(r.json(), "alertId"), "alert-not-found");
            st.t("alerts").remove(alert);
            // An alert with a _fingerprint was targeted, so its delete goes to
            // "alerts:targeted:<fingerprint>"; other alerts use "alerts:global". The alert is
            // removed before the broadcast.
            String topic = s(alert, "_fingerprint") == null ? "alerts:global" : "alerts:targeted:" + s(alert, "_fingerprint");
            st.hub.broadcast(topic, "delete", c -> obj("alert_id", s(alert, "id")));
            return raw(obj("deleted", s(alert, "id")));
        });
        // Posts as any named fan without a token, type "post" unless entryType is given, and
        // viewed with no viewer. Unlike POST /api/v3/entries, it awards no points and does not
        // require content.
        on("POST", "/control/entry", r -> {
            JsonObject body = r.json();
            JsonObject fan = must("fans", s(body, "fanId"), "fan-not-found");
            String eventId = s(must("events", s(body, "eventId"), "event-not-found"), "id");
            return raw(st.entryView(st.newEntry(fan, eventId, body.has("entryType") ? s(body, "entryType") : "post", body), null));
        });
        // The category defaults to general and must be general, practice or transport. The sender
        // defaults to "Player Desk", with fromPortalUserId "staff" and the user as recipient.
        on("POST", "/control/chat", r -> {
            JsonObject body = r.json();
            JsonObject user = must("portalUsers", s(body, "portalUserId"), "portal-user-not-found");
            String category = body.has("category") ? s(body, "category") : "general";
            check(List.of("general", "practice", "transport").contains(category), 400, "unknown-category");
            String from = body.has("from") ? s(body, "from") : "Player Desk";
            try {
                return raw(out(portalMessage(st, s(user, "id"), category, s(body, "body"), from, "staff", s(user, "id"))));
            } catch (IllegalStateException empty) {
                throw new Fail(400, "empty-message");
            }
        });
        on("POST", "/control/coins", r -> {
            JsonObject fan = must("fans", s(r.json(), "fanId"), "fan-not-found");
            // amount may be negative to take coins away; the description defaults to "Adjustment".
            st.coins(fan, d(r.json(), "amount"), r.json().has("description") ? s(r.json(), "description") : "Adjustment");
            return raw(st.balance(fan));
        });
        on("POST", "/control/order", r -> {
            JsonObject order = must("orders", s(r.json(), "orderId"), "order-not-found");
            check(s(r.json(), "status") != null, 400, "status-required");
            // Any status string is stored unchecked. isOpen() later treats only closed,
            // cancelled-order and cancelled-transaction as not open.
            order.addProperty("status", s(r.json(), "status"));
            return raw(out(order));
        });
        on("POST", "/control/message", r -> {
            JsonObject body = r.json();
            String from = s(must("fans", s(body, "fromFanId"), "fan-not-found"), "id");
            try {
                // newMessage gives the conversation first and the message second. Its
                // IllegalStateException message becomes the error code with spaces turned into
                // hyphens, e.g. "not allowed" gives "not-allowed".
                JsonObject[] sent = st.newMessage(from, s(body, "conversationId"), s(body, "toFanId"), s(body, "messageText"), s(body, "messageImageUrl"));
                return raw(obj("conversation", st.conversationView(sent[0], from), "message", st.messageView(sent[1])));
            } catch (IllegalStateException refused) {
                throw new Fail(400, refused.getMessage().replace(' ', '-'));
            }
        });
        on("POST", "/control/typing", r -> {
            JsonObject body = r.json();
            JsonObject conversation = must("conversations", s(body, "conversationId"), "conversation-not-found");
            // The other fan is worked out before membership is checked. A sender who is not in the
            // conversation gets 400 and nothing is broadcast.
            String from = s(body, "fromFanId"), to = State.otherFan(conversation, from);
            check(State.strings(State.a(conversation, "_fans")).contains(from), 400, "not-in-conversation");
            st.hub.broadcast("messaging:" + to, "typing", c -> obj("conversationId", s(conversation, "id"), "userId", from));
            return raw(obj("conversationId", s(conversation, "id"), "userId", from));
        });
        // Dumps the messaging tables for tests as they are stored.
        on("GET", "/control/messaging", r -> raw(obj("conversations", arr(st.t("conversations")), "messages", arr(st.t("messages")),
                "blocks", arr(st.t("blocks")), "contacts", arr(st.t("contacts")))));
        on("GET", "/control/analytics", r -> raw(obj("events", st.analytics)));
        on("GET", "/control/marketing_users", r -> raw(obj("users", st.t("marketingUsers"))));
        on("GET", "/control/ticket_shares", r -> raw(obj("shares", arr(st.t("ticketShares")))));
    }
}
