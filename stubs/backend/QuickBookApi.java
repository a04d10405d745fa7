// Stands in for the app's real back-end server: quick-book sessions of a location and closing them.
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Reply;

final class QuickBookApi {
    private QuickBookApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        // Sessions still open at the location, oldest first; p is the page index from 0, r its size.
        s.route("GET", "/quickbook/v1/quickbooks/enforcer/location/{location_id}/closable-session", c -> {
            int location = c.pInt("location_id");
            LocationApi.allowed(c, location);
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject q : db.quickbooks) {
                if (Store.num(q, "locationId", 0) == location && "OPEN".equals(Store.str(q, "status"))) {
                    JsonObject v = q.deepCopy();
                    v.addProperty("locationName", db.locationName(location));
                    open.add(v);
                }
            }
            return Reply.json(Store.page(open, c.qInt("p", 0), c.qInt("r", 20), null));
        });
        s.route("POST", "/quickbook/v1/quickbooks/enforcer/{quickbook_id}/close-lock", c -> {
            int id = c.pInt("quickbook_id");
            for (JsonObject q : db.quickbooks) {
                if (Store.num(q, "id", 0) != id) continue;
                LocationApi.allowed(c, Store.num(q, "locationId", 0));
                if (!"OPEN".equals(Store.str(q, "status"))) {
                    throw new ApiError(400, "ResourceInvalidException", "Quick book " + id + " is already closed");
                }
                q.addProperty("status", "CLOSED");
                q.addProperty("closedAt", Store.ISO.format(Instant.now()));
                q.addProperty("closedByCoreUserId", c.account.get("id").getAsInt());
                return Reply.empty(200);
            }
            throw new ApiError(404, "ResourceNotFoundException", "Quick book " + id + " not found");
        });
    }
}
