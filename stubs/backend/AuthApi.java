// Stands in for the app's real back-end server: sign-in (token issue), core user, customer-service
// number, push-token registration, officer sign-up and server time.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Reply;

final class AuthApi {
    private AuthApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        // SignInRequest: the login name (email, or msisdn) and password. The token goes back in the
        // Authorization header, which the app stores and sends on every later call.
        s.route("POST", "/auth/v1/authenticate", true, c -> {
            JsonObject body = c.json();
            String login = Store.str(body, "email", "username", "userName", "login", "msisdn");
            String password = Store.str(body, "password");
            if (login == null || password == null) {
                throw new ApiError(400, "ResourceInvalidException", "Email and password are required");
            }
            for (JsonObject a : db.accounts.values()) {
                boolean nameOk = login.trim().equalsIgnoreCase(Store.str(a, "email")) || login.trim().equals(Store.str(a, "msisdn"));
                if (nameOk && password.equals(Store.str(a, "password"))) {
                    if ("INACTIVE".equals(Store.str(a, "coreUserStatus"))) {
                        throw new ApiError(403, "ForbiddenException", "Account is not active");
                    }
                    return Reply.json(officer(db, a)).header("Authorization", db.issueToken(a));
                }
            }
            throw new ApiError(401, "UnauthorizedException", "Wrong email or password");
        });
        s.route("GET", "/auth/v1/core-users/detail", c -> Reply.json(officer(db, c.account)));
        s.route("GET", "/auth/v1/core-users/cs/info", c -> {
            JsonObject cs = db.seed.getAsJsonObject("customerService");
            JsonObject own = db.location(db.currentLocation(c)).getAsJsonObject("customerService");
            return Reply.json(own != null ? own : cs);
        });
        BackendServer.Handler registerToken = c -> {
            JsonObject body = c.json();
            String token = Store.need(body, "notifAuthToken");
            String member = Store.str(body, "memberId");
            db.notifTokens.put(member != null ? member : Store.str(c.account, "uuid"), token);
            return Reply.empty(200);
        };
        s.route("POST", "/auth/v1/core-users/enforcer/account-token", registerToken);
        s.route("POST", "/agent/v1/enforcer/core-user/notif-auth-token/register", registerToken);
        // Multipart form of the new officer's fields; an email and password make a sign-in-able account.
        s.route("POST", "/v1/officers/signup", true, c -> {
            JsonObject a = new JsonObject();
            for (StorageApi.Part p : StorageApi.parts(c)) {
                if (p.filename == null) a.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            String email = Store.need(a, "email");
            Store.need(a, "password");
            for (JsonObject other : db.accounts.values()) {
                if (email.equalsIgnoreCase(Store.str(other, "email"))) {
                    throw new ApiError(409, "IntegrityConstraintViolationException", "Email already registered");
                }
            }
            int id = db.newId();
            a.addProperty("id", id);
            a.addProperty("uuid", UUID.randomUUID().toString());
            a.addProperty("createdAt", Store.ISO.format(Instant.now()));
            a.add("locationIds", new JsonArray());
            db.accounts.put(id, a);
            db.signUps.add(a);
            return Reply.empty(201);
        });
        s.route("GET", "/onstreet/v1/on-streets/enforcer/time-server", c -> Reply.text(Store.ISO.format(Instant.now())));
    }

    /** OfficerResponse, with the account's locations as LocationResponse. */
    static JsonObject officer(Store db, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("createdAt", Store.str(a, "createdAt"));
        o.addProperty("updateAt", Store.str(a, "updatedAt", "createdAt"));
        for (String f : List.of("uuid", "name", "email", "msisdn", "parkingProviderName", "roleName")) {
            o.addProperty(f, Store.str(a, f));
        }
        o.addProperty("parkingproviderId", Store.num(a, "parkingproviderId", 0));
        o.addProperty("roleId", Store.num(a, "roleId", 0));
        JsonArray locations = new JsonArray();
        for (JsonElement id : Store.array(a, "locationIds")) {
            JsonObject l = db.locations.get(id.getAsInt());
            if (l != null) locations.add(locationSummary(l));
        }
        o.add("locations", locations);
        return o;
    }

    /** LocationResponse. */
    static JsonObject locationSummary(JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.get("id").getAsInt());
        for (String f : List.of("name", "uniqueCode", "extLocId", "locationStatus", "webServiceCode", "registrationAreaCode",
                "locationImageReceiptUrl", "footerText")) {
            o.addProperty(f, Store.str(l, f));
        }
        o.addProperty("isAgent", l.has("isAgent") && l.get("isAgent").getAsBoolean());
        o.addProperty("showHeaderEnforcerReceipt", l.has("showHeaderEnforcerReceipt") && l.get("showHeaderEnforcerReceipt").getAsBoolean());
        return o;
    }
}
