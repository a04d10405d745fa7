// Stands in for the app's real back-end server: its parking-fee rule, applied to the location
// prices held in seed.json (the same prices it hands to the app in LocationV2Response.locationPrices).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZonedDateTime;

/**
 * Fee of one stay. The price of the vehicle type (zone-specific first) supplies the price scheme
 * in force at check-in; its priceRule is "N" (a flat N per started day) or "F+N" (F for the first
 * started hour, N for each further started hour). Each started 24 hours is capped at maxDailyPrice
 * (scheme, else price) when positive. A stay within the location's gracePeriod minutes is free.
 * overnightPenaltyFee is added for each whole day parked (the app's DATE overnight rule); lostTicketFee
 * when the ticket is lost.
 */
final class Fees {
    private Fees() {
    }

    static JsonObject price(JsonObject location, String vehicleType, Integer zoneId) {
        JsonObject any = null;
        for (JsonElement e : Store.array(location, "prices")) {
            JsonObject p = e.getAsJsonObject();
            if (!String.valueOf(vehicleType).equalsIgnoreCase(Store.str(p, "vehicleType"))) continue;
            if (zoneId != null && zoneId == Store.num(p, "locationZoneId", -1)) return p;
            if (any == null) any = p;
        }
        if (any == null) {
            throw new BackendServer.ApiError(400, "ResourceInvalidException",
                    "No price for vehicle type " + vehicleType + " at " + Store.str(location, "name"));
        }
        return any;
    }

    static int fee(JsonObject location, String vehicleType, Integer zoneId, Instant in, Instant out, boolean lostTicket) {
        JsonObject price = price(location, vehicleType, zoneId);
        long minutes = Store.minutesBetween(in, out);
        int fee = 0;
        if (minutes > Store.num(location, "gracePeriod", 0)) {
            JsonObject scheme = scheme(price, in);
            String rule = scheme == null ? "0" : String.valueOf(Store.str(scheme, "priceRule"));
            int cap = scheme == null ? 0 : Store.num(scheme, "maxDailyPrice", 0);
            if (cap <= 0) cap = Store.num(price, "maxDailyPrice", 0);
            long hours = Math.max(1, (minutes + 59) / 60);
            fee = (int) ((hours / 24) * dayFee(rule, 24, cap) + (hours % 24 > 0 ? dayFee(rule, hours % 24, cap) : 0));
            int penalty = Store.num(price, "overnightPenaltyFee", 0);
            if (penalty > 0) fee += (int) (minutes / 1440 * penalty);
        }
        if (lostTicket) fee += Store.num(price, "lostTicketFee", 0);
        return fee;
    }

    private static long dayFee(String rule, long hours, int cap) {
        long fee;
        int plus = rule.indexOf('+');
        if (plus < 0) {
            fee = Long.parseLong(rule.trim());
        } else {
            fee = Long.parseLong(rule.substring(0, plus).trim()) + (hours - 1) * Long.parseLong(rule.substring(plus + 1).trim());
        }
        return cap > 0 ? Math.min(cap, fee) : fee;
    }

    /** The scheme whose days (1 = Monday) and hours cover the check-in time; else the first. */
    private static JsonObject scheme(JsonObject price, Instant in) {
        ZonedDateTime at = in.atZone(Store.zone());
        int day = at.getDayOfWeek().getValue();
        LocalTime time = at.toLocalTime();
        JsonObject first = null;
        for (JsonElement e : Store.array(price, "priceSchemes")) {
            JsonObject s = e.getAsJsonObject();
            if (first == null) first = s;
            int from = Store.num(s, "startDayOfWeek", 1), to = Store.num(s, "endDayOfWeek", 7);
            boolean dayOk = from <= to ? day >= from && day <= to : day >= from || day <= to;
            LocalTime start = LocalTime.parse(String.valueOf(Store.str(s, "startTime")));
            LocalTime end = LocalTime.parse(String.valueOf(Store.str(s, "endTime")));
            boolean timeOk = start.isBefore(end) ? !time.isBefore(start) && time.isBefore(end)
                    : !time.isBefore(start) || time.isBefore(end);
            if (dayOk && (timeOk || start.equals(end))) return s;
        }
        return first;
    }
}
