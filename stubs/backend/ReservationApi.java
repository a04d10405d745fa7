// Stands in for the app's real back-end server: reservations (home list, activity, history) and
// the gate scan that checks a reservation in and then out.
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

/** Reservation states: RESERVED, then CHECKED_IN, then CHECKED_OUT; CANCELLED and EXPIRED are final. */
final class ReservationApi {
    private static final Set<String> OPEN = Set.of("RESERVED", "CHECKED_IN");
    private static final long REPEAT_MILLIS = 8000;

    private ReservationApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        // The latest reservations of the location (by reserved check-in time), at most newestLimit.
        s.route("GET", "/ticket/v1/reservations/enforcer/newest", c -> {
            List<JsonObject> all = select(db, c, null, null, null);
            int limit = db.seed.has("newestLimit") ? db.seed.get("newestLimit").getAsInt() : 5;
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonObject r : all.subList(0, Math.min(limit, all.size()))) out.add(view(db, r));
            return Reply.json(out);
        });
        s.route("GET", "/ticket/v1/reservations/enforcer/activity", c -> Reply.json(paged(db, c, true)));
        s.route("GET", "/ticket/v1/reservations/enforcer/history", c -> Reply.json(paged(db, c, false)));
        // ReservationCheckInOutRequest: the first scan checks in, the second checks out. The outcome also goes
        // to the terminal as a push (type reservation/check-in-out), which the scanner screen shows.
        // The terminal sends each scan once more 6 s later: a scan of the same number within REPEAT_MILLIS is
        // that repeat, answered without being applied or pushed again.
        java.util.Map<String, Long> lastScans = new java.util.HashMap<>();
        s.route("POST", "/ticket/v1/reservations/enforcer/scan-reservation", c -> {
            String number = Store.need(c.json(), "reservationNumber");
            synchronized (lastScans) {
                Long last = lastScans.get(number);
                if (last != null && System.currentTimeMillis() - last < REPEAT_MILLIS) return Reply.empty(200);
                lastScans.put(number, System.currentTimeMillis());
            }
            try {
                JsonObject r = scan(db, c);
                JsonObject data = view(db, r);
                // the push names the parking's state: ONGOING once checked in, DONE once checked out
                data.addProperty("reservationStatus", "CHECKED_IN".equals(Store.str(r, "reservationStatus")) ? "ONGOING" : "DONE");
                push(db, true, data);
            } catch (ApiError e) {
                JsonObject error = new JsonObject();
                error.addProperty("statusCode", e.status);
                error.addProperty("title", e.title);
                error.addProperty("userMessage", e.getMessage());
                push(db, false, error);
                throw e;
            }
            return Reply.empty(200);
        });
        // Test hook standing in for FCM: the pushes sent since the last call, oldest first, as FCM data maps.
        s.route("GET", "/stub/pushes", true, c -> {
            new ArrayList<>(db.payments.keySet()).forEach(db::payment); // payments due by now settle first (and push)
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            synchronized (db.pushes) {
                db.pushes.forEach(out::add);
                db.pushes.clear();
            }
            return Reply.json(out);
        });
    }

    private static JsonObject scan(Store db, Call c) {
        JsonObject body = c.json();
        String number = Store.need(body, "reservationNumber");
        Instant at = Store.timeOrNow(body, "scanTime");
        JsonObject r = null;
        for (JsonObject x : db.reservations) if (number.equals(Store.str(x, "reservationNumber"))) r = x;
        if (r == null) throw new ApiError(404, "ResourceNotFoundException", "Reservation " + number + " not found");
        if (Store.num(r, "locationId", 0) != db.currentLocation(c)) {
            throw new ApiError(400, "ResourceInvalidException", "Reservation " + number + " is for " + db.locationName(Store.num(r, "locationId", 0)));
        }
        switch (String.valueOf(Store.str(r, "reservationStatus"))) {
            case "RESERVED" -> {
                r.addProperty("reservationStatus", "CHECKED_IN");
                r.addProperty("checkinTime", Store.ISO.format(at));
            }
            case "CHECKED_IN" -> {
                r.addProperty("reservationStatus", "CHECKED_OUT");
                r.addProperty("checkoutTime", Store.ISO.format(at));
            }
            default -> throw new ApiError(400, "ResourceInvalidException", "Reservation " + number + " is " + Store.str(r, "reservationStatus"));
        }
        return r;
    }

    /** A push of the scan's outcome: message is {success, type, data} as JSON text. */
    private static void push(Store db, boolean success, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("success", success);
        message.addProperty("type", "reservation/check-in-out");
        message.add("data", data);
        JsonObject push = new JsonObject();
        push.addProperty("notificationType", "reservation/check-in-out");
        push.addProperty("message", message.toString());
        synchronized (db.pushes) {
            db.pushes.add(push);
        }
    }

    private static JsonObject paged(Store db, Call c, boolean open) {
        Instant from = Store.parseTime(c.q("sd"), false), to = Store.parseTime(c.q("ed"), true);
        // The app sends each bound as the start of its day (sd = ed for one day): ed takes in that whole day.
        if (to != null && c.q("ed").contains("T")) to = to.plus(1, ChronoUnit.DAYS).minusMillis(1);
        List<JsonObject> hits = select(db, c, open, from, to);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : hits) views.add(view(db, r));
        return Store.page(views, c.qInt("p", 0), db.seed.has("reservationPageSize") ? db.seed.get("reservationPageSize").getAsInt() : 10,
                c.exchange.getRequestURI().getPath() + "?locationId=" + c.q("locationId") + "&p=");
    }

    /** Reservations of the location (query locationId, else the current one), newest first. */
    private static List<JsonObject> select(Store db, Call c, Boolean open, Instant from, Instant to) {
        int location = c.qInt("locationId", db.currentLocation(c));
        LocationApi.allowed(c, location);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : db.reservations) {
            if (Store.num(r, "locationId", 0) != location) continue;
            if (open != null && OPEN.contains(Store.str(r, "reservationStatus")) != open) continue;
            if (!Store.within(Store.str(r, "checkinTime"), from, to)) continue;
            hits.add(r);
        }
        hits.sort(Comparator.comparing((JsonObject r) -> Store.parseTime(Store.str(r, "checkinTime"), false)).reversed());
        return hits;
    }

    /** ActivityDataResponse. */
    private static JsonObject view(Store db, JsonObject r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(r, "id", 0));
        o.addProperty("reservationNumber", Store.str(r, "reservationNumber"));
        o.addProperty("locationName", db.locationName(Store.num(r, "locationId", 0)));
        for (String f : new String[]{"plateNumber", "nickname", "vehicleType", "checkinTime", "checkoutTime", "reservationStatus"}) {
            o.addProperty(f, Store.str(r, f));
        }
        return o;
    }
}
