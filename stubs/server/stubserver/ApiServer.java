// Stand-in for the app's REST API server, which can't be had here: a small HTTP server (the JDK's
// com.sun.net.httpserver and Gson) serving on this machine the endpoints that the app's controllers
// call, computed from stubs/data.json. Tests and the start run it in-process; alone, run main().
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Programmes repeat each channel's daily grid (Europe/Paris) from 14 days ago to tomorrow.
 * Recordings are fixed blocks of "recordMinutes" over the same days, independent of the
 * programmes; only those that have begun by the server's clock exist. Query datetimes
 * (yyyy-MM-dd HH:mm) are read as UTC; datetime[before] keeps what starts at or before it,
 * datetime[after] what starts strictly after it.
 */
public class ApiServer {

    private static final ZoneId PARIS = ZoneId.of("Europe/Paris");
    private static final DateTimeFormatter QUERY_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern ITEM = Pattern.compile("/api/(channels|epgs|records)/(\\d+)(/record)?");
    private static final Duration TOKEN_LIFE = Duration.ofHours(1);

    /** The server's time: which recordings have begun, and when tokens expire. */
    public volatile Clock clock = Clock.systemUTC();

    private final HttpServer http;
    private final JsonObject data;
    private final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    private final Map<Long, Slot> epgs = new LinkedHashMap<>();
    private final Map<Long, Slot> records = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** A programme or a recording of one channel. */
    private static final class Slot {
        final long channel;
        final Instant start;
        final Instant end;
        final JsonObject json;

        Slot(long channel, Instant start, Instant end, JsonObject json) {
            this.channel = channel;
            this.start = start;
            this.end = end;
            this.json = json;
        }
    }

    private static final class Session {
        final JsonObject user;
        final Instant expireAt;

        Session(JsonObject user, Instant expireAt) {
            this.user = user;
            this.expireAt = expireAt;
        }
    }

    /** Serves on localhost at the given port, or a free one for 0. */
    public ApiServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        layOut();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in: " + server.origin() + "/api/ and " + server.origin() + "/clicktv/");
    }

    public String origin() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void layOut() {
        LocalDate first = LocalDate.now(PARIS).minusDays(14);
        LocalDate last = LocalDate.now(PARIS).plusDays(1);
        long blockSeconds = data.get("recordMinutes").getAsLong() * 60;
        long nextId = 1;
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject();
            long channelId = channel.get("id").getAsLong();
            channels.put(channelId, channel);
            JsonArray grid = channel.getAsJsonArray("grid");
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                for (int i = 0; i < grid.size(); i++) {
                    JsonObject programme = grid.get(i).getAsJsonObject().deepCopy();
                    Instant start = parisTime(day, grid.get(i));
                    Instant end = i + 1 < grid.size() ? parisTime(day, grid.get(i + 1)) : parisTime(day.plusDays(1), grid.get(0));
                    programme.remove("time");
                    programme.addProperty("id", nextId);
                    programme.addProperty("datetime", iso(start));
                    programme.addProperty("endDatetime", iso(end));
                    epgs.put(nextId++, new Slot(channelId, start, end, programme));
                }
            }
            long from = first.atStartOfDay(PARIS).toEpochSecond();
            long until = last.plusDays(1).atStartOfDay(PARIS).toEpochSecond();
            for (long t = from - from % blockSeconds; t < until; t += blockSeconds) {
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId);
                record.addProperty("datetime", iso(Instant.ofEpochSecond(t)));
                record.addProperty("hlsPlaylistUrl", origin() + "/media/records/" + nextId + ".m3u8");
                record.addProperty("previous", records.containsKey(nextId - 1) && records.get(nextId - 1).channel == channelId ? nextId - 1 : 0);
                records.put(nextId++, new Slot(channelId, Instant.ofEpochSecond(t), Instant.ofEpochSecond(t + blockSeconds), record));
            }
        }
    }

    private static Instant parisTime(LocalDate day, JsonElement programme) {
        return day.atTime(LocalTime.parse(programme.getAsJsonObject().get("time").getAsString())).atZone(PARIS).toInstant();
    }

    private static String iso(Instant instant) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.atZone(PARIS));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/api/login_check")) {
                JsonObject creds = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement u : data.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (user.get("username").equals(creds.get("username")) && user.get("password").equals(creds.get("password"))) {
                        reply(ex, 200, signIn(user));
                        return;
                    }
                }
                reply(ex, 401, message(401, "Invalid credentials."));
                return;
            }
            // token/refresh swaps any token still held, expired or not; the rest need an unexpired one
            Session session = session(ex);
            if (session == null || !path.equals("/api/token/refresh") && !session.expireAt.isAfter(clock.instant())) {
                reply(ex, 401, message(401, "Invalid JWT Token"));
                return;
            }
            Matcher item = ITEM.matcher(path);
            if (path.equals("/api/token/refresh")) {
                sessions.values().remove(session);
                reply(ex, 200, signIn(session.user));
            } else if (path.equals("/api/token/logout")) {
                sessions.values().remove(session);
                reply(ex, 200, new JsonObject());
            } else if (path.equals("/api/users/give/me")) {
                reply(ex, 200, publicUser(session.user));
            } else if (path.equals("/api/channels")) {
                JsonArray members = new JsonArray();
                channels.values().stream().limit(limit(q)).forEach(c -> members.add(channel(c)));
                reply(ex, 200, collection(members));
            } else if (path.equals("/api/epgs")) {
                reply(ex, 200, collection(select(epgs, q, false)));
            } else if (path.equals("/api/records")) {
                reply(ex, 200, collection(select(records, q, true)));
            } else if (path.equals("/clicktv/categories")) {
                reply(ex, 200, data.getAsJsonArray("categories"));
            } else if (item.matches()) {
                reply(ex, item.group(1), Long.parseLong(item.group(2)), item.group(3) != null);
            } else {
                reply(ex, 404, message(404, "Not Found"));
            }
        } catch (RuntimeException e) {
            reply(ex, 400, message(400, String.valueOf(e.getMessage())));
        }
    }

    private void reply(HttpExchange ex, String type, long id, boolean recordOfEpg) throws IOException {
        JsonElement found = null;
        if (type.equals("channels") && !recordOfEpg) {
            found = channels.containsKey(id) ? channel(channels.get(id)) : null;
        } else if (type.equals("epgs") && epgs.containsKey(id)) {
            Slot epg = epgs.get(id);
            found = !recordOfEpg ? epg.json : records.values().stream()
                    .filter(r -> r.channel == epg.channel && !r.start.isAfter(epg.start) && r.end.isAfter(epg.start) && begun(r))
                    .findFirst().map(this::record).orElse(null);
        } else if (type.equals("records") && !recordOfEpg && records.containsKey(id) && begun(records.get(id))) {
            found = record(records.get(id));
        }
        reply(ex, found == null ? 404 : 200, found == null ? message(404, "Not Found") : found);
    }

    private JsonObject signIn(JsonObject user) {
        Instant expireAt = clock.instant().plus(TOKEN_LIFE).truncatedTo(ChronoUnit.SECONDS);
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, expireAt));
        JsonObject auth = publicUser(user);
        auth.addProperty("token", token);
        auth.addProperty("expireAt", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(expireAt.atOffset(ZoneOffset.UTC)));
        return auth;
    }

    private Session session(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? sessions.get(header.substring(7)) : null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonObject channel(JsonObject channel) {
        JsonObject copy = channel.deepCopy();
        copy.remove("grid");
        copy.addProperty("m3u8Url", origin() + "/media/live/" + channel.get("id").getAsLong() + ".m3u8");
        return copy;
    }

    private boolean begun(Slot record) {
        return !record.start.isAfter(clock.instant());
    }

    /** A recording with "next": the following block of its channel once it has begun, else 0. */
    private JsonObject record(Slot slot) {
        JsonObject record = slot.json.deepCopy();
        long id = record.get("id").getAsLong();
        Slot next = records.get(id + 1);
        record.addProperty("next", next != null && next.channel == slot.channel && begun(next) ? id + 1 : 0);
        return record;
    }

    /** Filters by channel, day (datetime), datetime[before] and datetime[after]; sorts by order[datetime]. */
    private JsonArray select(Map<Long, Slot> slots, Map<String, String> q, boolean records) {
        Stream<Slot> s = slots.values().stream().filter(x -> q.get("channel") == null || String.valueOf(x.channel).equals(q.get("channel")));
        if (records) {
            s = s.filter(this::begun);
        }
        if (q.containsKey("datetime")) {
            LocalDate day = LocalDate.parse(q.get("datetime"));
            s = s.filter(x -> x.start.atZone(PARIS).toLocalDate().equals(day));
        }
        if (q.containsKey("datetime[before]")) {
            Instant before = LocalDateTime.parse(q.get("datetime[before]"), QUERY_DATETIME).toInstant(ZoneOffset.UTC);
            s = s.filter(x -> !x.start.isAfter(before));
        }
        if (q.containsKey("datetime[after]")) {
            Instant after = LocalDateTime.parse(q.get("datetime[after]"), QUERY_DATETIME).toInstant(ZoneOffset.UTC);
            s = s.filter(x -> x.start.isAfter(after));
        }
        Comparator<Slot> order = Comparator.comparing(x -> x.start);
        List<Slot> list = s.sorted("desc".equals(q.get("order[datetime]")) ? order.reversed() : order).limit(limit(q)).collect(Collectors.toList());
        JsonArray members = new JsonArray();
        for (Slot x : list) {
            members.add(records ? record(x) : x.json);
        }
        return members;
    }

    private static long limit(Map<String, String> q) {
        return q.containsKey("itemsPerPage") ? Long.parseLong(q.get("itemsPerPage")) : 30;
    }

    private static JsonObject collection(JsonArray members) {
        JsonObject collection = new JsonObject();
        collection.add("hydra:member", members);
        return collection;
    }

    private static JsonObject message(int code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("message", text);
        return message;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
