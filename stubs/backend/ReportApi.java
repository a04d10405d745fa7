// Stands in for the app's real back-end server: on-street reports (categories, create, list, details).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Reply;

final class ReportApi {
    private ReportApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        s.route("GET", "/onstreet/v1/on-street-reports/categories", c -> {
            JsonArray out = new JsonArray();
            db.reportCategories.forEach(out::add);
            return Reply.json(out);
        });
        // CreateReportRequestDto; the reporter, dates and location name are added here.
        s.route("POST", "/onstreet/v1/on-street-reports/enforcer", c -> {
            JsonObject body = c.json();
            int location = Store.num(body, "locationId", 0);
            LocationApi.allowed(c, location);
            String category = Store.need(body, "category");
            if (!db.reportCategories.contains(category)) throw new ApiError(400, "ResourceInvalidException", "Unknown category " + category);
            Store.need(body, "details");
            JsonObject r = new JsonObject();
            String now = Store.ISO.format(Instant.now());
            r.addProperty("id", db.newId());
            r.addProperty("createdAt", now);
            r.addProperty("updatedAt", now);
            r.addProperty("deletedAt", "");
            r.addProperty("creatorCoreUserId", c.account.get("id").getAsInt());
            r.addProperty("employeeName", Store.str(c.account, "name"));
            r.addProperty("locationId", location);
            r.addProperty("locationName", db.locationName(location));
            r.addProperty("category", category);
            r.addProperty("details", Store.str(body, "details"));
            r.addProperty("vehiclePlateNumber", Store.str(body, "vehiclePlateNumber") == null ? "" : Store.str(body, "vehiclePlateNumber"));
            r.addProperty("slotNumber", Store.str(body, "slotNumber") == null ? "" : Store.str(body, "slotNumber"));
            String reported = Store.str(body, "dateReported");
            r.addProperty("dateReported", reported == null ? now : Store.ISO.format(Store.parseTime(reported, false)));
            r.add("imageUrls", body.has("imageUrls") && body.get("imageUrls").isJsonArray() ? body.get("imageUrls") : new JsonArray());
            db.reports.add(r);
            return Reply.empty(200);
        });
        // The account's own reports, newest first, by report date and search text; page counts from 1.
        s.route("GET", "/onstreet/v1/on-street-reports/enforcer", c -> {
            Instant from = Store.parseTime(c.q("startDate"), false), to = Store.parseTime(c.q("endDate"), true);
            String search = c.q("search");
            int me = c.account.get("id").getAsInt();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject r : db.reports) {
                if (Store.num(r, "creatorCoreUserId", 0) != me || !Store.within(Store.str(r, "dateReported"), from, to)) continue;
                if (!Store.matches(search, Store.str(r, "vehiclePlateNumber"), Store.str(r, "category"), Store.str(r, "details"))) continue;
                hits.add(r);
            }
            hits.sort(Comparator.comparing((JsonObject r) -> Store.parseTime(Store.str(r, "dateReported"), false)).reversed());
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject r : hits) {
                JsonObject v = new JsonObject();
                v.addProperty("id", Store.num(r, "id", 0));
                v.addProperty("dateReported", Store.str(r, "dateReported"));
                v.addProperty("vehiclePlateNumber", Store.str(r, "vehiclePlateNumber"));
                v.addProperty("category", Store.str(r, "category"));
                items.add(v);
            }
            return Reply.json(Store.page(items, c.qInt("page", 1) - 1, c.qInt("perPage", 10), null));
        });
        s.route("GET", "/onstreet/v1/on-street-reports/enforcer/{id}", c -> {
            int id = c.pInt("id");
            for (JsonObject r : db.reports) {
                if (Store.num(r, "id", 0) == id && Store.num(r, "creatorCoreUserId", 0) == c.account.get("id").getAsInt()) {
                    return Reply.json(r);
                }
            }
            throw new ApiError(404, "ResourceNotFoundException", "Report " + id + " not found");
        });
    }
}
