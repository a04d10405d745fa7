// Stands in for the app's real back-end server: this is its in-memory database, seeded from
// seed.json, plus the time, paging and payment-status rules the endpoint classes share.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneId.of("UTC"));
    /** The form with milliseconds, in which the exit gate's answers and pushes give a ticket's times (the app's receipts read it so). */
    static final DateTimeFormatter ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));
    static ZoneId zone() {
        return ZoneId.of(BackendServer.setting("enforcer.backend.zone", ZoneId.systemDefault().getId()));
    }
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

    final Path storage;
    final long settleMillis;
    final JsonObject seed;
    final Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final List<JsonObject> reservations = new ArrayList<>();
    final List<JsonObject> sensors = new ArrayList<>();
    final List<JsonObject> quickbooks = new ArrayList<>();
    final List<String> reportCategories = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** FCM data maps the server sends to the terminal (the app's push types); GET /stub/pushes hands them over. */
    final List<JsonObject> pushes = new ArrayList<>();
    /** On-street tickets by ticket number, as last synced, each with its "payments" list. */
    final Map<String, JsonObject> onStreet = new LinkedHashMap<>();
    /** Gate parking slips by slip number (Qiqo slips also by their identifier, see slipByQiqo). */
    final Map<String, JsonObject> slips = new LinkedHashMap<>();
    /** Every payment the server knows, by reference number. */
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    final List<JsonObject> acmeTickets = new ArrayList<>();
    final Map<String, String> notifTokens = new LinkedHashMap<>();
    final List<JsonObject> signUps = new ArrayList<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(Path seedFile, Path storage, long settleMillis) throws IOException {
        this.storage = storage;
        this.settleMillis = settleMillis;
        Files.createDirectories(storage);
        this.seed = readSeed(seedFile);
        for (JsonElement e : array(seed, "accounts")) accounts.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : array(seed, "locations")) locations.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : array(seed, "devices")) devices.put(e.getAsJsonObject().get("deviceId").getAsString(), e.getAsJsonObject());
        for (JsonElement e : array(seed, "members")) members.put(e.getAsJsonObject().get("uid").getAsString(), resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "reservations")) reservations.add(resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "onStreetTickets")) onStreet.put(str(e.getAsJsonObject(), "onStreetTicketNumber"), resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "payments")) payments.put(str(e.getAsJsonObject(), "refNumber"), resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "sensors")) {
            JsonObject s = resolveTimes(e.getAsJsonObject());
            for (JsonElement h : array(s, "history")) resolveTimes(h.getAsJsonObject());
            sensors.add(s);
        }
        for (JsonElement e : array(seed, "quickbooks")) quickbooks.add(resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "reportCategories")) reportCategories.add(e.getAsString());
        for (JsonElement e : array(seed, "reports")) reports.add(resolveTimes(e.getAsJsonObject()));
        for (JsonElement e : array(seed, "slips")) {
            JsonObject s = resolveTimes(e.getAsJsonObject().deepCopy());
            if (!s.has("parkingSlipNumber")) s.addProperty("parkingSlipNumber", entryCode(s));
            if (!s.has("parkingSlipStatus")) s.addProperty("parkingSlipStatus", "UNPAID");
            if (!s.has("parkingSlipPayments")) s.add("parkingSlipPayments", new com.google.gson.JsonArray());
            slips.put(s.get("parkingSlipNumber").getAsString(), s);
        }
    }

    /**
     * The slip number the app makes at the entry gate: the location's code, then in base 36 the digits of
     * gate id + 100, day of year, local HHmmss of the check-in and the vehicle type's number (CAR 00 ...).
     */
    private String entryCode(JsonObject slip) {
        java.time.ZonedDateTime in = parseTime(str(slip, "checkinTime"), false).atZone(zone());
        String digits = (num(slip, "entryLocationGateId", 0) + 100) + String.format(Locale.ROOT, "%03d", in.getDayOfYear())
                + in.format(java.time.format.DateTimeFormatter.ofPattern("HHmmss"))
                + String.format(Locale.ROOT, "%02d", List.of("CAR", "TRUCK", "PICKUP", "MOTORCYCLE").indexOf(str(slip, "vehicleType")));
        return str(location(num(slip, "locationId", 0)), "uniqueCode") + Long.toString(Long.parseLong(digits), 36).toUpperCase(Locale.ROOT);
    }

    /** Reads the seed file, or the class-path resource of the same name when the file is absent. */
    private static JsonObject readSeed(Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        InputStream in = Store.class.getResourceAsStream("/stubs/backend/" + file.getFileName());
        if (in == null) throw new IOException("Seed file not found: " + file.toAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Seed times may be written "now", "now-2h", "now+1d", "now-30m": they become ISO instants. */
    private static JsonObject resolveTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = RELATIVE.matcher(v.getAsString());
                if (m.matches()) {
                    Instant t = Instant.now().truncatedTo(ChronoUnit.SECONDS);
                    if (m.group(1) != null) {
                        long n = Long.parseLong(m.group(1));
                        t = t.plus(n, m.group(2).equals("d") ? ChronoUnit.DAYS : m.group(2).equals("h") ? ChronoUnit.HOURS : ChronoUnit.MINUTES);
                    }
                    e.setValue(new com.google.gson.JsonPrimitive(ISO.format(t)));
                }
            }
        }
        return o;
    }

    // ---- accounts and tokens ----

    String issueToken(JsonObject account) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = "Bearer " + HexFormat.of().formatHex(b);
        synchronized (tokens) {
            tokens.put(token, account.get("id").getAsInt());
        }
        return token;
    }

    JsonObject accountForToken(String... headers) {
        synchronized (tokens) {
            for (String h : headers) {
                if (h == null || h.isBlank()) continue;
                Integer id = tokens.get(h.trim());
                if (id == null && !h.trim().startsWith("Bearer ")) id = tokens.get("Bearer " + h.trim());
                if (id != null) return accounts.get(id);
            }
        }
        return null;
    }

    int newId() {
        return ++nextId;
    }

    String newRef(String prefix) {
        return prefix + "-" + Long.toString(System.currentTimeMillis(), 36).toUpperCase(Locale.ROOT) + "-" + newId();
    }

    // ---- locations ----

    JsonObject location(int id) {
        JsonObject l = locations.get(id);
        if (l == null) throw new BackendServer.ApiError(404, "ResourceNotFoundException", "Location " + id + " not found");
        return l;
    }

    /** The location a call works in: the header's, when the account may use it, else the account's first. */
    int currentLocation(BackendServer.Call call) {
        int id = call.locationHeader();
        JsonArray allowed = array(call.account, "locationIds");
        for (JsonElement e : allowed) if (e.getAsInt() == id) return id;
        return allowed.size() > 0 ? allowed.get(0).getAsInt() : 0;
    }

    String locationName(int id) {
        JsonObject l = locations.get(id);
        return l == null ? null : str(l, "name");
    }

    // ---- payments ----

    JsonObject addPayment(String ref, String kind, String ticketNumber, int locationId, int userId, String method,
                          String methodType, int amount, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("refNumber", ref);
        p.addProperty("kind", kind);
        p.addProperty("ticketNumber", ticketNumber);
        p.addProperty("locationId", locationId);
        p.addProperty("creatorCoreUserId", userId);
        p.addProperty("paymentMethod", method);
        p.addProperty("paymentMethodType", methodType);
        p.addProperty("amount", amount);
        p.addProperty("totalAmount", amount);
        p.addProperty("paymentStatus", status);
        p.addProperty("createdAt", ISO.format(Instant.now()));
        p.addProperty("createdAtMillis", System.currentTimeMillis());
        payments.put(ref, p);
        return p;
    }

    /** A pending payment turns SUCCESS once settleMillis have passed (the customer has paid). */
    JsonObject payment(String ref) {
        JsonObject p = payments.get(ref);
        if (p == null) return null;
        if ("PENDING".equals(str(p, "paymentStatus")) && settleMillis >= 0
                && System.currentTimeMillis() - p.get("createdAtMillis").getAsLong() >= settleMillis) {
            settle(p, p.has("settlesAs") ? str(p, "settlesAs") : "SUCCESS");
        }
        return p;
    }

    /** Records the final status of a payment on the payment and on the ticket or slip it pays. */
    void settle(JsonObject p, String status) {
        p.addProperty("paymentStatus", status);
        if (p.has("pushData")) GateApi.appPaymentPush(this, p, status);
        p.addProperty("statusMessage", status.equals("SUCCESS") ? "Payment received" : "Payment " + status.toLowerCase(Locale.ROOT));
        String ticket = str(p, "ticketNumber");
        if ("ON_STREET".equals(str(p, "kind")) && onStreet.containsKey(ticket)) {
            OnStreetApi.pushResult(this, p);
            JsonObject t = onStreet.get(ticket);
            for (JsonElement e : array(t, "payments")) {
                JsonObject tp = e.getAsJsonObject();
                if (p.get("refNumber").getAsString().equals(str(tp, "refNumber"))) tp.addProperty("paymentStatus", status);
            }
            if (status.equals("SUCCESS") && "PENDING".equals(str(t, "onStreetTicketStatus"))) {
                t.addProperty("onStreetTicketStatus", "ONGOING");
            }
        } else if (slips.containsKey(ticket) && status.equals("SUCCESS")) {
            JsonObject s = slips.get(ticket);
            s.addProperty("parkingSlipStatus", "DONE");
            for (JsonElement e : array(s, "parkingSlipPayments")) {
                JsonObject sp = e.getAsJsonObject();
                if (p.get("refNumber").getAsString().equals(str(sp, "refNumber"))) sp.addProperty("parkingSlipPaymentStatus", status);
            }
        }
    }

    // ---- time ----

    /**
     * Reads the date forms the app sends: ISO instants, offsets, local date-times, plain dates
     * (yyyy-MM-dd, dd-MM-yyyy, dd MMM yyyy). A plain date means its start, or its end when endOfDay.
     */
    static Instant parseTime(String s, boolean endOfDay) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            return Instant.parse(s);
        } catch (DateTimeParseException ignored) {
        }
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeParseException ignored) {
        }
        try { // an offset without its colon, e.g. 2026-12-17T00:00:00+0700
            return OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")).toInstant();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return LocalDateTime.parse(s.replace(' ', 'T')).atZone(zone()).toInstant();
        } catch (DateTimeParseException ignored) {
        }
        for (Locale locale : new Locale[]{Locale.ENGLISH, new Locale("in", "ID")}) {
            try {
                // the app's display form (EnforcerUtils.formatDateTime), in local time
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", locale)).atZone(zone()).toInstant();
            } catch (DateTimeParseException ignored) {
            }
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd MMM yyyy", "dd/MM/yyyy"}) {
            for (Locale locale : new Locale[]{Locale.ENGLISH, new Locale("in", "ID")}) {
                try {
                    LocalDate d = LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern, locale));
                    return endOfDay ? d.plusDays(1).atStartOfDay(zone()).toInstant().minusMillis(1) : d.atStartOfDay(zone()).toInstant();
                } catch (DateTimeParseException ignored) {
                }
            }
        }
        throw new BackendServer.ApiError(400, "ResourceInvalidException", "Unreadable date: " + s);
    }

    /** The time in a request field, or now when the field is absent or null. */
    static Instant timeOrNow(JsonObject o, String name) {
        String v = str(o, name);
        return v == null || v.isBlank() ? Instant.now() : parseTime(v, false);
    }

    static boolean within(String time, Instant from, Instant to) {
        if (from == null && to == null) return true;
        if (time == null) return false;
        Instant t = parseTime(time, false);
        return (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    static Instant startOfToday() {
        return LocalDate.now(zone()).atStartOfDay(zone()).toInstant();
    }

    /** The app's own duration wording, e.g. "0days 1hours 5minutes". */
    static String durationText(long minutes) {
        return String.format("%sdays %shours %sminutes", minutes / 1440, minutes / 60 % 24, minutes % 60);
    }

    static long minutesBetween(Instant from, Instant to) {
        long seconds = Math.max(0, Duration.between(from, to).getSeconds());
        return seconds / 60 + (seconds % 60 == 0 ? 0 : 1);
    }

    // ---- paging and JSON helpers ----

    /** One page (index from 0) in the app's paged shape: totalPages, totalElements, nextUrl, pageElements. */
    static JsonObject page(List<? extends JsonElement> all, int pageIndex, int size, String nextUrlBase) {
        size = size <= 0 ? 10 : size;
        pageIndex = Math.max(0, pageIndex);
        int totalPages = (all.size() + size - 1) / size;
        JsonArray items = new JsonArray();
        for (int i = pageIndex * size; i < Math.min(all.size(), (pageIndex + 1) * size); i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("totalPages", totalPages);
        o.addProperty("totalElements", all.size());
        o.addProperty("nextUrl", pageIndex + 1 < totalPages && nextUrlBase != null ? nextUrlBase + (pageIndex + 1) : "");
        o.add("pageElements", items);
        return o;
    }

    static JsonArray array(JsonObject o, String name) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String... names) {
        for (String name : names) {
            JsonElement e = o == null ? null : o.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return null;
    }

    static int num(JsonObject o, String name, int fallback) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return (int) Math.round(e.getAsDouble());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    static String need(JsonObject o, String name) {
        String v = str(o, name);
        if (v == null || v.isBlank()) throw new BackendServer.ApiError(400, "ResourceInvalidException", name + " is required");
        return v;
    }

    static boolean matches(String search, String... values) {
        if (search == null) return true;
        String s = search.toLowerCase(Locale.ROOT);
        for (String v : values) if (v != null && v.toLowerCase(Locale.ROOT).contains(s)) return true;
        return false;
    }
}
