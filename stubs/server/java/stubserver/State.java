/*
 * Part of stubs/server, the working replacement of the app's servers (they cannot be had): the state, held in
 * memory as Gson JsonObjects and seeded from stubs/server/seed.json. Every answer is computed from it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Tables are the seed's top-level arrays (matches, players, fans, entries...), each a list of JsonObjects with
 * an "id". Fields whose name starts with "_" are the server's own (owner, likes, balance...) and never leave it.
 * Dates in the seed are written as of its "now" and are moved on load so that this "now" is the real one.
 */
final class State {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * iso() always formats at UTC, so the XXX offset comes out as "Z", and milliseconds are always
     * written.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /**
     * The lookbehind accepts a match only at the very start of a string or right after "(". So a
     * whole value "/images/p/a.jpg" matches, and so does the link part of "![x](/images/p/a.jpg)",
     * but the same path after a space does not. The path must have exactly two segments made of
     * word characters, dots or hyphens.
     */
    private static final Pattern IMAGE = Pattern.compile("(?<=^|\\()/images/[\\w.-]+/[\\w.-]+");
    /**
     * The names of a game's points in order; scorePoint moves a side to the next one, while "AD"
     * is handled on its own.
     */
    private static final String[] GAME_POINTS = {"0", "15", "30", "40"};

    /**
     * The date-shifted seed. The tables hold the same row objects as its arrays, so a change to a
     * row also shows here, but rows appended by add() go only to the table lists. Non-array values
     * such as "now", "account" and "pointCategories" are read only from here.
     */
    final JsonObject seed;
    /**
     * Keyed by the seed's top-level array names, in seed order; t() adds an empty table for any
     * other name.
     */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** session token -> fan id */
    final Map<String, String> sessions = new HashMap<>();
    /** confirmation code -> fan id */
    final Map<String, String> codes = new HashMap<>();
    /** player portal token -> portal user id */
    final Map<String, String> portalTokens = new HashMap<>();
    /** push token -> device fingerprint */
    final Map<String, String> pushTokens = new HashMap<>();
    /** The seed's images, which it names on this server ("/images/<folder>/<file>"): the server draws them. */
    final Set<String> images = new HashSet<>();
    /** device -> followed player ids, device -> subscribed push tag ids */
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> tagSubscriptions = new HashMap<>();
    final JsonArray analytics = new JsonArray();
    /**
     * Source for session tokens and confirmation codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Starts at the epoch so that the first tick() takes the real clock.
     */
    private Instant lastTick = Instant.EPOCH;
    /**
     * Not set by the constructor. It must be assigned before coins, changed, entryChanged,
     * newMessage or newAlert run, since each of them broadcasts through it.
     */
    Hub hub;

    /**
     * Reads the seed, moves its dates to the present, and turns each top-level array into a table.
     */
    State(Path seedFile) throws IOException {
        // The file is read as UTF-8 and must hold a JSON object.
        JsonObject raw = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        // "now" must be an ISO date-time with an offset; OffsetDateTime.parse throws otherwise.
        OffsetDateTime then = OffsetDateTime.parse(raw.get("now").getAsString());
        // The real now is cut to whole minutes, so a seed time with zero seconds still has zero
        // seconds after the shift.
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        // Two offsets are used: date-times move by the exact duration, and plain dates move by
        // whole calendar days. For example, if the seed's now is 10:00 on some day and the real
        // now is 14:30 three days later, date-times move by 3 days 4h30m and dates by 3 days.
        seed = shiftDates(raw, Duration.between(then.toInstant(), now),
                ChronoUnit.DAYS.between(then.toLocalDate(), now.atOffset(ZoneOffset.UTC).toLocalDate())).getAsJsonObject();
        // Only arrays become tables; objects and strings at the top level stay in seed alone.
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                // Every element of a top-level array must be an object, because getAsJsonObject
                // throws on anything else.
                e.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
                tables.put(e.getKey(), rows);
            }
        }
    }

    /** Moves every "yyyy-MM-ddTHH:mm..." string of the seed by the time, and every "yyyy-MM-dd" by the days. */
    private static JsonElement shiftDates(JsonElement e, Duration time, long days) {
        // Objects and arrays are rebuilt rather than changed, so the parsed raw tree is left as it
        // was.
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> o.add(m.getKey(), shiftDates(m.getValue(), time, days)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(shiftDates(x, time, days)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            // Matches any string that begins with a date, "T" and hh:mm. Parsing it needs an
            // offset, and the result is rewritten through iso(), so a "+02:00" time comes back in
            // UTC with milliseconds.
            if (s.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}.*")) {
                return new com.google.gson.JsonPrimitive(iso(OffsetDateTime.parse(s).toInstant().plus(time)));
            }
            // Only an exact date with nothing after it is moved by days.
            if (s.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return new com.google.gson.JsonPrimitive(LocalDate.parse(s).plusDays(days).toString());
            }
        }
        // Numbers, booleans, nulls and all other strings come back unchanged.
        return e;
    }

    /** Names the seed's images (whole strings and markdown's "(...)" links) by this server's address once bound. */
    void linkImages(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                // String values are replaced with their linked form; objects and arrays are walked
                // recursively; numbers and booleans are left alone.
                if (isString(m.getValue())) m.setValue(linked(m.getValue().getAsString(), base));
                else linkImages(m.getValue(), base);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                if (isString(a.get(k))) a.set(k, linked(a.get(k).getAsString(), base));
                else linkImages(a.get(k), base);
            }
        }
    }

    private static boolean isString(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    /**
     * Each match is stored in images without the base and is rewritten with the base in front of
     * it. So "(/images/p/a.jpg)" becomes "(" + base + "/images/p/a.jpg)". quoteReplacement keeps
     * any "$" or "\" in base literal. A string with no match comes back with the same text.
     */
    private JsonElement linked(String s, String base) {
        Matcher m = IMAGE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            images.add(m.group());
            m.appendReplacement(sb, Matcher.quoteReplacement(base + m.group()));
        }
        return new com.google.gson.JsonPrimitive(m.appendTail(sb).toString());
    }

    // ---------------------------------------------------------------- tables and small helpers

    List<JsonObject> t(String table) {
        // Asking for an unknown table creates an empty one and remembers it, so reads give an
        // empty list and a later add() goes into that same list.
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /**
     * A linear scan that returns the first row whose id, read as text, equals the given id.
     * Because s() reads numbers as text, a numeric id 12 matches "12".
     */
    JsonObject find(String table, String id) {
        if (id == null) return null;
        for (JsonObject row : t(table)) {
            if (id.equals(s(row, "id"))) return row;
        }
        return null;
    }

    /**
     * Returns a new list, so sorting it leaves the table order alone; the rows themselves are
     * shared with the table.
     */
    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return t(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The next id "prefix + n" above every id of the table with that prefix (entries stay in order). */
    String newId(String table, String prefix) {
        long max = 0;
        for (JsonObject row : t(table)) {
            String id = s(row, "id");
            if (id != null && id.startsWith(prefix) && id.substring(prefix.length()).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(id.substring(prefix.length())));
            }
        }
        return prefix + (max + 1);
    }

    /**
     * Appends the row itself, not a copy, and hands the same object back so callers can chain on
     * it.
     */
    JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    /**
     * A null object, a missing field or a JSON null all give null; numbers and booleans come back
     * as their text.
     */
    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * A missing or null field gives 0. Gson also reads a numeric string such as "7" as 7, but a
     * non-numeric string throws NumberFormatException.
     */
    static int i(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /**
     * A missing or null field gives 0.
     */
    static double d(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /**
     * A missing or null field gives false.
     */
    static boolean b(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /**
     * Gives null for anything that is not an object, so chains such as o(o(m, ...), ...) stay
     * null-safe.
     */
    static JsonObject o(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * Unlike the other readers, this needs a non-null object. When the field is absent or not an
     * array, it stores a new empty array there, so whatever is appended to the result stays in the
     * object. Merely reading a row this way therefore adds the field to it.
     */
    static JsonArray a(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(field, e);
        }
        return e.getAsJsonArray();
    }

    /**
     * Takes alternating keys and values. Keys must be Strings and the count must be even, or the
     * cast or the index fails. A null value is stored as JSON null, which s() reads back as null;
     * Lists become arrays.
     */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2) {
            o.add((String) keyValues[k], GSON.toJsonTree(keyValues[k + 1]));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /**
     * Every element must be a primitive that can be read as a string.
     */
    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsString()));
        return list;
    }

    /** A deep copy without the server's own "_" fields: what a client may see. */
    static JsonElement out(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(m -> !m.getKey().startsWith("_"))
                    .forEach(m -> o.add(m.getKey(), out(m.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(out(x)));
            return a;
        }
        return e;
    }

    static String iso(Instant t) {
        return ISO.format(t.atOffset(ZoneOffset.UTC));
    }

    /**
     * A null passes through; any other value must carry an offset to parse.
     */
    static Instant instant(String iso) {
        return iso == null ? null : OffsetDateTime.parse(iso).toInstant();
    }

    /** Now, strictly later than any earlier tick, so every change has its own updated_at. */
    String tick() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        lastTick = now.isAfter(lastTick) ? now : lastTick.plusMillis(1);
        return iso(lastTick);
    }

    /**
     * Each digit is drawn on its own from 0 to 9, and leading zeros are kept because the result is
     * a string.
     */
    String secret(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < digits; k++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /**
     * The tournament is the id of the first row of the teams table; an empty table makes get(0)
     * throw.
     */
    String tournamentId() {
        return s(t("teams").get(0), "id");
    }

    // ---------------------------------------------------------------- fans, sessions, coins, points

    JsonObject fanForToken(String token) {
        // An unknown token gives a null fan id, and find() turns that into null.
        return token == null ? null : find("fans", sessions.get(token));
    }

    /**
     * Two random 64-bit values written in hex. toHexString drops leading zeros, so the token is at
     * most 32 characters long. A fan may hold any number of tokens.
     */
    String newSession(JsonObject fan) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, s(fan, "id"));
        return token;
    }

    /** Sign-in by e-mail or SMS: the code goes to the server's log, as a mail or text message would. */
    void sendCode(JsonObject fan, String to) {
        // Codes are keyed by the code itself, so a new code equal to a pending one replaces that
        // entry's fan. The address "to" is used only in the log line.
        String code = secret(6);
        codes.put(code, s(fan, "id"));
        System.out.println("[stubserver] confirmation code for " + to + ": " + code);
    }

    /**
     * Besides the "_" fields, a view of someone else's profile also drops the e-mail and phone
     * number.
     */
    JsonObject fanView(JsonObject fan, boolean own) {
        if (fan == null) return null;
        JsonObject o = out(fan).getAsJsonObject();
        if (!own) {
            o.remove("email");
            o.remove("phoneNumber");
        }
        return o;
    }

    /**
     * Uses "name" when it is not blank; otherwise joins firstName and lastName and trims. So
     * firstName "Ana" with no lastName gives "Ana", and a null fan gives "".
     */
    static String fanName(JsonObject fan) {
        String name = s(fan, "name");
        if (name != null && !name.isBlank()) return name;
        return ((s(fan, "firstName") == null ? "" : s(fan, "firstName")) + " "
                + (s(fan, "lastName") == null ? "" : s(fan, "lastName"))).trim();
    }

    JsonObject balance(JsonObject fan) {
        // "activated" is always true, and the balance is 0 when the fan has no _balance.
        return obj("activated", true, "balance", d(fan, "_balance"));
    }

    /** Adds (or takes) coins, keeps the transaction and tells the fan's coins channel. */
    void coins(JsonObject fan, double amount, String description) {
        // A negative amount takes coins away. The new balance is stored on the fan first, so the
        // transaction and the broadcast both carry the balance after the change.
        double balance = d(fan, "_balance") + amount;
        fan.addProperty("_balance", balance);
        add("transactions", obj("id", newId("transactions", "tx"), "createdAt", tick(), "description", description,
                "amount", amount, "balance", balance, "_fanId", s(fan, "id")));
        // The balance is sent as text with four decimals in US format, so 12.5 becomes "12.5000"
        // whatever the machine's locale.
        hub.broadcast("coins:" + s(fan, "id"), "update:coin",
                c -> obj("coin", obj("balance", String.format(Locale.US, "%.4f", balance))));
    }

    void points(JsonObject fan, String eventId, String category, int points) {
        // Each award is its own row; pointsOf adds them up per category.
        add("points", obj("fanId", s(fan, "id"), "eventId", eventId, "category", category, "points", points));
    }

    /** Points of one fan, for one event or (eventId null) for all, as the app's Points model. */
    JsonObject pointsOf(String fanId, String eventId) {
        // Categories keep the order in which they are first met. For example, rows (cheer 5),
        // (cheer 3), (quiz 2) give cheer "8", quiz "2" and total "10". Every points row must have
        // a fanId, and the seed must have a pointCategories object.
        Map<String, Integer> byCategory = new LinkedHashMap<>();
        for (JsonObject p : t("points")) {
            if (s(p, "fanId").equals(fanId) && (eventId == null || eventId.equals(s(p, "eventId")))) {
                byCategory.merge(s(p, "category"), i(p, "points"), Integer::sum);
            }
        }
        JsonArray subtotals = new JsonArray();
        JsonObject names = seed.getAsJsonObject("pointCategories");
        byCategory.forEach((category, points) -> subtotals.add(obj("category", category,
                "displayName", names.has(category) ? names.get(category).getAsString() : category,
                "points", String.valueOf(points))));
        int total = byCategory.values().stream().mapToInt(Integer::intValue).sum();
        return obj("subtotals", subtotals, "total", String.valueOf(total));
    }

    /**
     * Ranks the fans of one event by their summed points, highest first. Ties are ordered by fan
     * id as text.
     */
    JsonArray superfans(String eventId) {
        Map<String, Integer> totals = new HashMap<>();
        where("points", p -> eventId.equals(s(p, "eventId"))).forEach(p -> totals.merge(s(p, "fanId"), i(p, "points"), Integer::sum));
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(totals.entrySet());
        // Totals f2:9, f1:9 and f3:4 give the order f1, f2, f3.
        ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : ranked) {
            JsonObject fan = find("fans", e.getKey());
            // Fans that are not found are skipped and take no rank; rank is the position in the
            // list built so far, so the ranks have no gaps.
            if (fan == null) continue;
            list.add(obj("id", e.getKey(), "displayName", fanName(fan), "firstName", s(fan, "firstName"),
                    "lastName", s(fan, "lastName"), "total", e.getValue(), "rank", list.size() + 1,
                    "profilePhoto", s(fan, "profilePhoto")));
        }
        return list;
    }

    // ---------------------------------------------------------------- players and matches

    Set<String> followed(String device) {
        // The first call for a device stores an empty set, which keeps follows in insertion order.
        return follows.computeIfAbsent(device, k -> new LinkedHashSet<>());
    }

    int followers(JsonObject player) {
        String id = s(player, "id");
        // The seed's fixed _followers plus every device now following: _followers 100 and two
        // following devices give 102.
        return i(player, "_followers") + (int) follows.values().stream().filter(set -> set.contains(id)).count();
    }

    JsonObject playerView(JsonObject player, String device) {
        JsonObject o = out(player).getAsJsonObject();
        // A null device gives false without creating a follow set.
        o.addProperty("isFollowed", device != null && followed(device).contains(s(player, "id")));
        return o;
    }

    /**
     * The stored team holds player ids in player1 and player2; the view replaces them with whole
     * players.
     */
    private JsonObject teamView(JsonObject team) {
        if (team == null) return null;
        JsonObject o = out(team).getAsJsonObject();
        for (String slot : new String[]{"player1", "player2"}) {
            JsonObject player = find("players", s(team, slot));
            o.remove(slot);
            if (player != null) o.add(slot, playerView(player, null));
            else if ("".equals(s(team, slot))) o.add(slot, obj("id", "")); // a player not known yet (TBD)
        }
        return o;
    }

    /** A match as the app reads it: teams (and faceoff teams) carry whole players, not their ids. */
    JsonObject matchView(JsonObject m) {
        JsonObject o = out(m).getAsJsonObject();
        o.add("team1", teamView(o(m, "team1")));
        o.add("team2", teamView(o(m, "team2")));
        // The key is always present in the view.
        if (!o.has("stats")) o.add("stats", new JsonObject()); // a match not begun: no figures yet
        if (m.has("faceoffs")) {
            JsonArray faceoffs = new JsonArray();
            for (JsonElement f : m.getAsJsonArray("faceoffs")) {
                JsonObject fo = out(f).getAsJsonObject();
                // Faceoff teams are read from the stored match, because the copy made by out()
                // still holds only player ids.
                fo.add("team1", teamView(f.getAsJsonObject().getAsJsonObject("team1")));
                fo.add("team2", teamView(f.getAsJsonObject().getAsJsonObject("team2")));
                faceoffs.add(fo);
            }
            o.add("faceoffs", faceoffs);
        }
        return o;
    }

    boolean inProgress(JsonObject m) {
        // Status names are compared exactly, case included.
        return List.of("playing", "on_court", "warmup", "suspended").contains(s(m, "status"));
    }

    boolean finished(JsonObject m) {
        return List.of("finished", "completed", "finished_retired", "finished_walkover").contains(s(m, "status"));
    }

    private boolean streakEnabled(JsonObject m) {
        JsonObject streak = o(o(m, "gaming_config"), "streak_gaming");
        // A missing gaming_config or streak_gaming gives false through the null-safe o() and b().
        return b(streak, "enabled");
    }

    /** Opens the next point of a live match for the streak game (a new entry hash), or closes the game. */
    private void nextPoint(JsonObject m) {
        // Any status other than "playing", including "suspended", removes the open point. The
        // match's status must not be null here.
        if (!streakEnabled(m) || !s(m, "status").equals("playing")) {
            m.remove("gaming");
            return;
        }
        // 0 or a missing setting falls back to 15 seconds.
        int seconds = i(o(o(m, "gaming_config"), "streak_gaming"), "rally_streak_time_seconds");
        // A counter per match makes each hash unique, so the third point of match "m4" gets
        // "m4-3".
        m.addProperty("_point", i(m, "_point") + 1);
        m.add("gaming", obj("entry_hash", s(m, "id") + "-" + i(m, "_point"), "seconds_allowed", seconds > 0 ? seconds : 15));
    }

    void changed(JsonObject m) {
        // The timestamp is set before broadcasting, so listeners see the new updated_at. The
        // channel is chosen by the match's _tournamentId.
        m.addProperty("updated_at", tick());
        hub.broadcast("tennis_tournament:" + s(m, "_tournamentId"), "live_update", c -> matchView(m));
    }

    /** A status change (start, suspend, finish...); a match that starts gets a first set and a server. */
    void setStatus(JsonObject m, String status, String winner) {
        // Only leaving "SCHEDULED" sets up a score: one 0-0 set for each side, points "0", and
        // team1 serving. Any other change of status keeps the score as it is.
        if (s(m, "status").equals("SCHEDULED") && !status.equals("SCHEDULED")) {
            for (String side : new String[]{"team1", "team2"}) {
                JsonObject team = o(m, side);
                team.add("sets", arr(List.of(obj("games", 0, "tiebreak", 0))));
                team.addProperty("points", "0");
                team.addProperty("is_serving", side.equals("team1"));
            }
        }
        m.addProperty("status", status);
        if (finished(m)) {
            // When no winner is given, the side with more won sets wins, and a tie goes to team1:
            // sets 6-4 and 3-6 give 1-1, so team1 wins.
            finish(m, winner != null ? winner : setsWon(m, "team1") >= setsWon(m, "team2") ? "team1" : "team2");
        } else {
            nextPoint(m);
        }
        changed(m);
    }

    private int setsWon(JsonObject m, String side) {
        // Set k of one side is compared with set k of the other, so both sides must hold the same
        // number of sets.
        JsonArray mine = a(o(m, side), "sets"), theirs = a(o(m, other(side)), "sets");
        int won = 0;
        for (int k = 0; k < mine.size(); k++) {
            int g = i(mine.get(k).getAsJsonObject(), "games"), h = i(theirs.get(k).getAsJsonObject(), "games");
            // A set counts when it reached 6 or more games with a lead of two (6-4, 8-6) or
            // reached 7 (7-5, 7-6). An unfinished 3-2 set does not count.
            if ((g >= 6 && g - h >= 2) || g == 7) won++;
        }
        return won;
    }

    private static String other(String side) {
        // Any value other than "team1" maps to "team1".
        return side.equals("team1") ? "team2" : "team1";
    }

    private void finish(JsonObject m, String winner) {
        // A status that already counts as finished, such as "finished_retired", is kept.
        if (!finished(m)) m.addProperty("status", "finished");
        o(m, winner).addProperty("is_winner", true);
        o(m, other(winner)).addProperty("is_winner", false);
        for (String side : new String[]{"team1", "team2"}) {
            o(m, side).remove("points");
            o(m, side).addProperty("is_serving", false);
        }
        m.remove("gaming");
        String now = tick();
        // A pick is right when its guess names the winning side ("team1" or "team2"). All picks of
        // the match share one timestamp.
        for (JsonObject pick : where("picks", p -> s(m, "id").equals(s(p, "matchId")))) {
            pick.addProperty("correct", winner.equals(s(pick, "guess")));
            pick.addProperty("resolvedAt", now);
            pick.addProperty("updatedAt", now);
        }
    }

    /** One point of a live match, in tennis scoring (deuce, advantage, tie-break at 6-6, best of three sets). */
    void scorePoint(JsonObject m, String winner) {
        // This must come first, so guesses are settled against the current point's hash before
        // nextPoint replaces it.
        resolveStreak(m, winner);
        JsonObject w = o(m, winner), l = o(m, other(winner));
        // The last set of each side is the one in play; these sets exist only once setStatus has
        // started the match.
        JsonObject ws = a(w, "sets").get(a(w, "sets").size() - 1).getAsJsonObject();
        JsonObject ls = a(l, "sets").get(a(l, "sets").size() - 1).getAsJsonObject();
        boolean gameWon = false;
        // At 6-6, only the winner's tie-break count rises, and both sides show their tie-break
        // counts as points. Reaching 7 with a lead of two wins the game: 7-5 does, 7-6 does not.
        if (i(ws, "games") == 6 && i(ls, "games") == 6) {
            ws.addProperty("tiebreak", i(ws, "tiebreak") + 1);
            w.addProperty("points", String.valueOf(i(ws, "tiebreak")));
            l.addProperty("points", String.valueOf(i(ls, "tiebreak")));
            gameWon = i(ws, "tiebreak") >= 7 && i(ws, "tiebreak") - i(ls, "tiebreak") >= 2;
        } else {
            String p = s(w, "points"), q = s(l, "points");
            // AD wins the game. 40 against 40 gives AD. 40 against AD sends the other side back to
            // 40, which is deuce. 40 against anything lower wins the game.
            if ("AD".equals(p)) {
                gameWon = true;
            } else if ("40".equals(p)) {
                if ("40".equals(q)) w.addProperty("points", "AD");
                else if ("AD".equals(q)) l.addProperty("points", "40");
                else gameWon = true;
            } else {
                // Otherwise the side moves one step, "15" to "30", and a missing score counts as
                // "0".
                w.addProperty("points", GAME_POINTS[List.of(GAME_POINTS).indexOf(p == null ? "0" : p) + 1]);
            }
        }
        if (gameWon) {
            ws.addProperty("games", i(ws, "games") + 1);
            w.addProperty("points", "0");
            l.addProperty("points", "0");
            // The serve passes: the winner takes the opposite of its old flag and the loser takes
            // the winner's old flag.
            boolean serving = b(w, "is_serving");
            w.addProperty("is_serving", !serving);
            l.addProperty("is_serving", serving);
            int g = i(ws, "games"), h = i(ls, "games");
            if ((g >= 6 && g - h >= 2) || g == 7) {
                // setsWon already counts the set just won, so 2 ends a best-of-three match;
                // otherwise a fresh 0-0 set is added for both sides.
                if (setsWon(m, winner) == 2) {
                    finish(m, winner);
                } else {
                    a(w, "sets").add(obj("games", 0, "tiebreak", 0));
                    a(l, "sets").add(obj("games", 0, "tiebreak", 0));
                }
            }
        }
        // A finished match gets no new point, since finish() has already removed the gaming data.
        if (!finished(m)) nextPoint(m);
        changed(m);
    }

    /** Settles the streak guesses of the point just played and each guesser's streak score for the match. */
    private void resolveStreak(JsonObject m, String winner) {
        // Without an open point there are no guesses to settle.
        String hash = s(o(m, "gaming"), "entry_hash");
        if (hash == null) return;
        String now = tick();
        for (JsonObject entry : where("streakEntries", e -> hash.equals(s(e, "entryHash")))) {
            boolean correct = winner.equals(s(entry, "guess"));
            entry.addProperty("correct", correct);
            entry.addProperty("resolvedAt", now);
            entry.addProperty("updateAt", now);
            JsonObject score = streakScore(s(entry, "fanId"), m);
            // currentStreak is stored as text and parsed here, and a wrong guess resets it to 0.
            // Each right guess adds the new streak length to the score, so three right guesses in
            // a row add 1+2+3 = 6.
            int streak = correct ? Integer.parseInt(s(score, "currentStreak")) + 1 : 0;
            score.addProperty("currentStreak", String.valueOf(streak));
            score.addProperty("longestStreak", Math.max(streak, i(score, "longestStreak")));
            score.addProperty("score", i(score, "score") + (correct ? streak : 0));
            score.addProperty("updatedAt", now);
        }
    }

    /**
     * Returns the fan's score row for this match, creating one at zero the first time.
     */
    JsonObject streakScore(String fanId, JsonObject m) {
        for (JsonObject score : t("streakScores")) {
            if (s(score, "fanId").equals(fanId) && s(score, "matchId").equals(s(m, "id"))) return score;
        }
        String now = tick();
        return add("streakScores", obj("id", newId("streakScores", "ss"), "fanId", fanId, "matchId", s(m, "id"),
                "tournamentId", s(m, "_tournamentId"), "teamId", s(m, "_tournamentId"), "score", 0, "longestStreak", 0,
                "createdAt", now, "updatedAt", now, "currentStreak", "0"));
    }

    // ---------------------------------------------------------------- fan stream

    /** An entry as the given fan sees it (liked or not), with its fan, counts and challenge details. */
    JsonObject entryView(JsonObject e, String viewerId) {
        JsonObject o = out(e).getAsJsonObject();
        JsonObject fan = find("fans", s(e, "_fanId"));
        if (fan != null) o.add("fan", fanView(fan, false));
        // Reading _likedBy through a() adds an empty array to an entry that had none.
        List<String> likedBy = strings(a(e, "_likedBy"));
        o.addProperty("likeCount", likedBy.size());
        o.addProperty("liked", viewerId != null && likedBy.contains(viewerId));
        // Comments are linked to their entry by _entryId.
        o.addProperty("commentCount", where("comments", c -> s(e, "id").equals(s(c, "_entryId"))).size());
        JsonObject challenge = find("challenges", s(e, "challengeId"));
        if ("challenge".equals(s(e, "entryType")) && challenge != null) {
            List<JsonObject> best = submissions(challenge);
            // Orders by likes, most first. The sort is stable, so ties keep table order; the top
            // three are then shown, each rendered for the same viewer.
            best.sort(Comparator.comparingInt((JsonObject x) -> -a(x, "_likedBy").size()));
            o.add("bestOfSubmissions", arr(best.stream().limit(3).map(x -> entryView(x, viewerId)).collect(Collectors.toList())));
        }
        if ("challenge_submission".equals(s(e, "entryType")) && challenge != null) {
            // "winner" comes from the server-only _winner flag, and likesCount equals likeCount.
            o.add("submissionDetails", obj("challengeId", s(challenge, "id"), "title", s(challenge, "title"),
                    "winner", b(e, "_winner"), "likesCount", likedBy.size(), "expiresAt", s(challenge, "expiresAt")));
        }
        return o;
    }

    List<JsonObject> submissions(JsonObject challenge) {
        return where("entries", e -> "challenge_submission".equals(s(e, "entryType")) && s(challenge, "id").equals(s(e, "challengeId")));
    }

    /** The entries of an event, newest (highest id) first. */
    List<JsonObject> stream(String eventId) {
        // Every entry id must be all digits, or parseLong throws.
        List<JsonObject> list = where("entries", e -> eventId.equals(s(e, "_eventId")));
        list.sort(Comparator.comparingLong((JsonObject e) -> Long.parseLong(s(e, "id"))).reversed());
        return list;
    }

    static long num(String id) {
        // null and any id that is not all digits give 0: "42" gives 42 and "abc" gives 0.
        return id == null || !id.matches("\\d+") ? 0 : Long.parseLong(id);
    }

    void entryChanged(JsonObject e, boolean isNew) {
        e.addProperty("updatedAt", tick());
        // Each subscriber gets a view built with their own fanId, so "liked" matches whoever
        // receives it.
        hub.broadcast("fan_stream:" + s(e, "_eventId"), isNew ? "new:entry" : "updated:entry", c -> entryView(e, c.fanId()));
    }

    JsonObject newEntry(JsonObject fan, String eventId, String type, JsonObject body) {
        String now = tick();
        // An empty prefix gives a plain number one above the highest entry id, which keeps
        // stream() ordering new entries first.
        JsonObject e = obj("id", newId("entries", ""), "entryType", type, "createdAt", now, "updatedAt", now,
                "_fanId", s(fan, "id"), "_eventId", eventId, "flagged", false);
        // Only these five fields are taken from the body, and only when they are present and not
        // null.
        for (String field : new String[]{"content", "photoUrl", "videoUrl", "challengeId", "title"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) e.add(field, body.get(field));
        }
        add("entries", e);
        entryChanged(e, true);
        return e;
    }

    // ---------------------------------------------------------------- fan-to-fan messaging

    /** The fans a fan accepted as messaging contacts, or who accepted them. */
    Set<String> contacts(String fanId) {
        // A contact row counts in both directions: the fan may be on either side of it.
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : t("contacts")) {
            if (fanId.equals(s(c, "fanId"))) ids.add(s(c, "userId"));
            if (fanId.equals(s(c, "userId"))) ids.add(s(c, "fanId"));
        }
        return ids;
    }

    boolean blocked(String fanId, String userId) {
        // One direction only: true when fanId blocked userId, not the other way round.
        return !where("blocks", bl -> fanId.equals(s(bl, "fanId")) && userId.equals(s(bl, "userId"))).isEmpty();
    }

    /** The other participant of a one-to-one conversation. */
    static String otherFan(JsonObject conversation, String fanId) {
        // The first participant other than fanId, or null when there is none.
        for (String id : strings(a(conversation, "_fans"))) {
            if (!id.equals(fanId)) return id;
        }
        return null;
    }

    JsonObject messagingUser(String fanId) {
        JsonObject fan = find("fans", fanId);
        // The thumbnail is preferred over the full photo. For an unknown fan the photo is null and
        // the name is "".
        String photo = s(fan, "profilePhotoThumbnail") != null ? s(fan, "profilePhotoThumbnail") : s(fan, "profilePhoto");
        return obj("id", fanId, "userName", fanName(fan), "userUrl", photo);
    }

    /** The conversations a fan takes part in, without those with fans they blocked. */
    List<JsonObject> conversationsOf(String fanId) {
        // Hides only conversations where the viewer blocked the other fan; one where the other fan
        // blocked the viewer still shows.
        return where("conversations", cv -> strings(a(cv, "_fans")).contains(fanId) && !blocked(fanId, otherFan(cv, fanId)));
    }

    /** Oldest first. */
    List<JsonObject> messagesOf(String conversationId) {
        // Table order; messages are appended as they are sent, so this is oldest first.
        return where("messages", m -> conversationId.equals(s(m, "conversationId")));
    }

    JsonObject messageView(JsonObject message) {
        JsonObject view = out(message).getAsJsonObject();
        view.remove("createdAt");
        view.add("user", messagingUser(s(message, "_from")));
        // createdAt is replaced by a timestamp in epoch milliseconds.
        view.addProperty("timestamp", instant(s(message, "createdAt")).toEpochMilli());
        return view;
    }

    /** A conversation as one of its fans sees it: accepted when they started it or took the other as a contact. */
    JsonObject conversationView(JsonObject conversation, String viewer) {
        String other = otherFan(conversation, viewer);
        List<JsonObject> messages = messagesOf(s(conversation, "id"));
        // With no messages, the view has a null text and a timestamp of 0. unreadCount is the
        // viewer's count in _unread, 0 when absent.
        JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        return obj("id", s(conversation, "id"), "title", fanName(find("fans", other)), "users", List.of(messagingUser(other)),
                "lastMessageText", s(last, "messageText"),
                "lastMessageTimestamp", last == null ? 0 : instant(s(last, "createdAt")).toEpochMilli(),
                "unreadCount", i(o(conversation, "_unread"), viewer),
                "accepted", viewer.equals(s(conversation, "_startedBy")) || contacts(viewer).contains(other));
    }

    /**
     * A message from one fan, into a conversation of theirs or (conversationId null) the one with toFanId, made
     * when there is none. Counted unread for the other fan and pushed to their messaging channel.
     */
    JsonObject[] newMessage(String fromFanId, String conversationId, String toFanId, String text, String imageUrl) {
        // At least one of the text or the image must be non-blank.
        if ((text == null || text.isBlank()) && (imageUrl == null || imageUrl.isBlank())) {
            throw new IllegalStateException("empty message");
        }
        JsonObject conversation;
        if (conversationId != null) {
            conversation = find("conversations", conversationId);
            // An existing conversation must include the sender.
            if (conversation == null || !strings(a(conversation, "_fans")).contains(fromFanId)) {
                throw new IllegalStateException("unknown conversation");
            }
        } else {
            // A new conversation needs a known recipient other than the sender.
            if (find("fans", toFanId) == null || toFanId.equals(fromFanId)) throw new IllegalStateException("unknown fan");
            // A conversation that already holds both fans is reused instead of opening another.
            conversation = where("conversations", cv -> strings(a(cv, "_fans")).containsAll(List.of(fromFanId, toFanId)))
                    .stream().findFirst().orElse(null);
            if (conversation == null) {
                // The sender is recorded as the starter, so conversationView counts it as accepted
                // for them.
                conversation = add("conversations", obj("id", newId("conversations", "conv"),
                        "_fans", List.of(fromFanId, toFanId), "_startedBy", fromFanId, "_unread", new JsonObject()));
            }
        }
        String to = otherFan(conversation, fromFanId);
        if (blocked(fromFanId, to) || blocked(to, fromFanId)) throw new IllegalStateException("blocked");
        JsonObject message = add("messages", obj("id", newId("messages", "m"), "conversationId", s(conversation, "id"),
                "messageText", text, "messageImageUrl", imageUrl, "createdAt", tick(), "_from", fromFanId));
        JsonObject unread = o(conversation, "_unread");
        // Only the recipient's unread count rises.
        unread.addProperty(to, i(unread, to) + 1);
        // The lambda below needs an effectively final variable, but conversation is assigned in
        // several branches, so it is copied here.
        JsonObject conv = conversation;
        // Pushed only to the recipient's channel, with the conversation as the recipient sees it.
        hub.broadcast("messaging:" + to, "new_message",
                c -> obj("conversation", conversationView(conv, to), "message", messageView(message)));
        return new JsonObject[]{conversation, message};
    }

    // ---------------------------------------------------------------- alerts

    JsonObject newAlert(JsonObject body) {
        // priority defaults to "normal", and account_id comes from the seed's account object.
        String now = tick();
        JsonObject alert = obj("id", newId("alerts", "a"), "title", s(body, "title"), "body", s(body, "body"),
                "link", s(body, "link"), "image_url", s(body, "image_url"), "account_id", s(seed.getAsJsonObject("account"), "id"),
                "created_at", now, "updated_at", now, "priority", body.has("priority") ? s(body, "priority") : "normal",
                "_fingerprint", s(body, "fingerprint"));
        add("alerts", alert);
        // An alert with a fingerprint goes to that device's topic; one without goes to the global
        // topic.
        String topic = s(body, "fingerprint") == null ? "alerts:global" : "alerts:targeted:" + s(body, "fingerprint");
        hub.broadcast(topic, "incoming:alert", c -> obj("alert", out(alert)));
        return alert;
    }
}
