// Stands in for the app's real back-end server: parking sensors (summary, list, detection history).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

/** A sensor's status and last occupation follow from its newest detection (carState OCCUPIED / VACANT). */
final class SensorApi {
    private SensorApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        s.route("GET", "/onstreet/v1/sensors/enforcer/summary", c -> {
            int total = 0, maintain = 0;
            for (JsonObject sensor : mine(db, c)) {
                total++;
                if ("MAINTAIN".equals(status(sensor))) maintain++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalSensor", total);
            o.addProperty("totalMaintain", maintain);
            return Reply.json(o);
        });
        s.route("GET", "/onstreet/v1/sensors/enforcer", c -> {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject sensor : mine(db, c)) {
                JsonObject v = new JsonObject();
                v.addProperty("id", Store.num(sensor, "id", 0));
                v.addProperty("locationName", db.locationName(Store.num(sensor, "locationId", 0)));
                v.addProperty("wpsdId", Store.str(sensor, "wpsdId"));
                v.addProperty("slotNumber", Store.str(sensor, "slotNumber"));
                v.addProperty("sensorStatus", status(sensor));
                v.addProperty("hwVersion", Store.str(sensor, "hwVersion"));
                v.addProperty("lastOccupied", lastOccupied(sensor));
                views.add(v);
            }
            return Reply.json(Store.page(views, c.qInt("page", 1) - 1, c.qInt("perPage", 10), null));
        });
        s.route("GET", "/onstreet/v1/sensors/enforcer/{id}/history", c -> {
            int id = c.pInt("id");
            for (JsonObject sensor : mine(db, c)) {
                if (Store.num(sensor, "id", 0) != id) continue;
                List<JsonObject> events = new ArrayList<>();
                int n = 0;
                for (JsonObject e : history(sensor)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", Store.num(e, "id", ++n));
                    v.addProperty("detectionTime", Store.str(e, "detectionTime"));
                    v.addProperty("carState", Store.str(e, "carState"));
                    events.add(v);
                }
                return Reply.json(Store.page(events, c.qInt("page", 1) - 1, c.qInt("perPage", 10), null));
            }
            throw new ApiError(404, "ResourceNotFoundException", "Sensor " + id + " not found");
        });
    }

    /** Sensors of the locations the account works at. */
    private static List<JsonObject> mine(Store db, Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sensor : db.sensors) {
            for (JsonElement id : Store.array(c.account, "locationIds")) {
                if (id.getAsInt() == Store.num(sensor, "locationId", 0)) out.add(sensor);
            }
        }
        return out;
    }

    /** Detections, newest first. */
    private static List<JsonObject> history(JsonObject sensor) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : Store.array(sensor, "history")) events.add(e.getAsJsonObject());
        events.sort(Comparator.comparing((JsonObject e) -> Store.parseTime(Store.str(e, "detectionTime"), false)).reversed());
        return events;
    }

    /** MAINTAIN or DISCONNECT as set on the sensor, else the state of the newest detection. */
    private static String status(JsonObject sensor) {
        String fixed = Store.str(sensor, "maintenance");
        if (fixed != null) return fixed;
        List<JsonObject> events = history(sensor);
        return events.isEmpty() ? "DISCONNECT" : Store.str(events.get(0), "carState");
    }

    private static String lastOccupied(JsonObject sensor) {
        for (JsonObject e : history(sensor)) if ("OCCUPIED".equals(Store.str(e, "carState"))) return Store.str(e, "detectionTime");
        return null;
    }
}
