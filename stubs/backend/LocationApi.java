// Stands in for the app's real back-end server: devices, location details (zones, vehicle types,
// prices, payment methods), agent location details with gates and ticket template, and cut-off info.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

/**
 * Registers four GET routes answered from the Store: device with location, device alone, a
 * location's enforcer view and cut-off info. device() returns a stored device or, only when the
 * seed sets autoRegisterDevices, stores a new one from deviceTemplate at the caller's current
 * location; otherwise it throws 404. locationV2 deep-copies zones and prices, stamping each with
 * the location id. The location route throws 403 via allowed() unless the account lists the id,
 * and sorts gates by gateType. Cut-off info spans one day from the latest cut-off time already
 * reached.
 */
final class LocationApi {
    private LocationApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        s.route("GET", "/onstreet/v1/on-streets/enforcer/device-and-location-details/{deviceId}", c -> {
            JsonObject device = device(db, c, c.p("deviceId"));
            JsonObject o = new JsonObject();
            o.add("device", deviceView(device));
            o.add("location", locationV2(db.location(device.get("locationId").getAsInt())));
            return Reply.json(o);
        });
        s.route("GET", "/onstreet/v1/devices/enforcer/device-details/{deviceid}",
                c -> Reply.json(deviceView(device(db, c, c.p("deviceid")))));
        // UserDetailsResponse: LocationV2Response plus id, name, uniqueCode, ticketTemplate; the gates
        // of the location ride along as entryGate / exitGate.
        s.route("GET", "/location/v1/locations/enforcer/{id}", c -> {
            int id = c.pInt("id");
            allowed(c, id);
            JsonObject l = db.location(id);
            JsonObject o = locationV2(l);
            o.addProperty("id", id);
            o.addProperty("name", Store.str(l, "name"));
            o.addProperty("uniqueCode", Store.str(l, "uniqueCode"));
            o.add("ticketTemplate", l.has("ticketTemplate") ? l.get("ticketTemplate") : null);
            JsonArray entry = new JsonArray(), exit = new JsonArray();
            for (JsonElement e : Store.array(l, "gates")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("locationId", id);
                ("EXIT".equalsIgnoreCase(Store.str(g, "gateType")) ? exit : entry).add(g);
            }
            o.add("entryGate", entry);
            o.add("exitGate", exit);
            return Reply.json(o);
        });
        // The current data day runs from the location's last cut-off time to its next one.
        s.route("GET", "/onstreet/v1/on-streets/enforcer/cutoff/info", c -> {
            JsonObject l = db.location(db.currentLocation(c));
            LocalTime cut = LocalTime.parse(Store.str(l, "cutOffTime") == null ? "00:00" : Store.str(l, "cutOffTime"));
            ZonedDateTime now = ZonedDateTime.now(Store.zone());
            ZonedDateTime start = LocalDate.now(Store.zone()).atTime(cut).atZone(Store.zone());
            if (start.isAfter(now)) start = start.minusDays(1);
            JsonObject o = new JsonObject();
            o.addProperty("startTime", Store.ISO.format(start.toInstant()));
            o.addProperty("endTime", Store.ISO.format(start.plusDays(1).toInstant()));
            o.addProperty("label", "Cut-off " + Store.str(l, "name"));
            o.addProperty("value", cut.toString());
            return Reply.json(o);
        });
    }

    static void allowed(Call c, int locationId) {
        for (JsonElement e : Store.array(c.account, "locationIds")) if (e.getAsInt() == locationId) return;
        throw new ApiError(403, "ForbiddenException", "Location " + locationId + " is not assigned to this account");
    }

    /**
     * A known device; an unknown one is registered to the account's first location when the seed
     * sets autoRegisterDevices, copying the banks of deviceTemplate.
     */
    static JsonObject device(Store db, Call c, String deviceId) {
        JsonObject d = db.devices.get(deviceId);
        if (d != null) return d;
        boolean auto = db.seed.has("autoRegisterDevices") && db.seed.get("autoRegisterDevices").getAsBoolean();
        if (!auto || deviceId == null || deviceId.isBlank() || deviceId.equals("null")) {
            throw new ApiError(404, "ResourceNotFoundException", "Device " + deviceId + " is not registered");
        }
        d = db.seed.has("deviceTemplate") ? db.seed.getAsJsonObject("deviceTemplate").deepCopy() : new JsonObject();
        d.addProperty("id", db.newId());
        d.addProperty("deviceId", deviceId);
        if (!d.has("deviceName")) d.addProperty("deviceName", "Device " + deviceId);
        if (!d.has("onStreetDeviceStatus")) d.addProperty("onStreetDeviceStatus", "ACTIVE");
        d.addProperty("locationId", db.currentLocation(c));
        d.addProperty("registeredAt", Store.ISO.format(Instant.now()));
        db.devices.put(deviceId, d);
        return d;
    }

    /** GetDeviceDetailsResponse. */
    static JsonObject deviceView(JsonObject d) {
        JsonObject o = d.deepCopy();
        if (!o.has("banks")) o.add("banks", new JsonArray());
        if (!o.has("autoPrint")) o.addProperty("autoPrint", true);
        return o;
    }

    /** LocationV2Response. */
    static JsonObject locationV2(JsonObject l) {
        JsonObject o = new JsonObject();
        JsonArray zones = new JsonArray();
        for (JsonElement e : Store.array(l, "zones")) {
            JsonObject z = e.getAsJsonObject().deepCopy();
            z.addProperty("locationId", l.get("id").getAsInt());
            z.addProperty("locationName", Store.str(l, "name"));
            zones.add(z);
        }
        JsonArray prices = new JsonArray();
        for (JsonElement e : Store.array(l, "prices")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("locationId", l.get("id").getAsInt());
            if (!p.has("priceSchemes")) p.add("priceSchemes", new JsonArray());
            prices.add(p);
        }
        o.add("locationPrices", prices);
        o.add("locationZones", zones);
        o.add("paymentMethodTypeList", Store.array(l, "paymentMethodTypeList"));
        o.add("qrisType", Store.array(l, "qrisType"));
        o.add("vehicleTypes", Store.array(l, "vehicleTypes"));
        return o;
    }
}
