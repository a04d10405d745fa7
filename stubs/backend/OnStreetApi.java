// Stands in for the app's real back-end server: on-street tickets (activity, history, sync,
// sync-and-trigger-payment, payment status, pay-ticket, phone number, officer earnings).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

/**
 * Keeps on-street tickets in the Store's onStreet map by ticket number and their payments in its
 * payments book. Sync, pay-ticket and sync-and-trigger-payment run upsert, which creates a ticket
 * if needed and copies non-null, non-payment body fields under ALIASES names. They then run
 * addTicketPayment, which replaces any payment of the same refNumber but keeps a stored SUCCESS
 * one unless the new one also succeeds. Sync-and-trigger prices a zero or negative amount with
 * Fees.fee and leaves non-cash payments PENDING. Activity and history page the current location's
 * running or finished tickets, newest check-in first. Summary earnings sums today's successful
 * payments there.
 */
final class OnStreetApi {
    /** Other names the app's request classes may give the ticket fields. */
    private static final java.util.Map<String, String> ALIASES = java.util.Map.of(
            "onStreetActivityTicketNumber", "onStreetTicketNumber", "onStreetActivityTicketStatus", "onStreetTicketStatus",
            "onStreetActivityTicketType", "onStreetTicketType", "plateNumber", "vehiclePlateNumber", "imageUrl", "vehiclePlateNumberImage");
    private OnStreetApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        s.route("GET", "/onstreet/v1/on-streets/enforcer/activity", c -> Reply.json(list(db, c, false)));
        s.route("GET", "/onstreet/v1/on-streets/enforcer/activity/history", c -> Reply.json(list(db, c, true)));
        // SyncOnStreetPaymentRequest: the ticket with all its payments.
        s.route("POST", "/onstreet/v1/on-streets/enforcer/ticket/sync", c -> {
            JsonObject body = c.json();
            JsonObject ticket = upsert(db, c, body);
            for (JsonElement e : Store.array(body, "payments")) addTicketPayment(db, c, ticket, e.getAsJsonObject());
            return Reply.empty(200);
        });
        // OnStreetCheckoutRequest: same as sync, answered with the stored ticket.
        s.route("POST", "/onstreet/v1/on-streets/enforcer/pay-ticket", c -> {
            JsonObject body = c.json();
            JsonObject ticket = upsert(db, c, body);
            for (JsonElement e : Store.array(body, "payments")) addTicketPayment(db, c, ticket, e.getAsJsonObject());
            return Reply.json(view(ticket));
        });
        // SyncAndTriggerOnStreetPaymentRequest: the ticket plus one payment to start; cash is paid at
        // once, other methods stay PENDING until the customer pays.
        s.route("POST", "/onstreet/v1/on-streets/enforcer/ticket/sync-and-trigger-payment", c -> {
            JsonObject body = c.json();
            JsonObject ticket = upsert(db, c, body);
            String payKey = body.has("payment") ? "payment" : "onStreetActivityPayment";
            JsonObject pay = body.has(payKey) && body.get(payKey).isJsonObject() ? body.getAsJsonObject(payKey) : new JsonObject();
            JsonObject payment = pay.deepCopy();
            payment.addProperty("checkinTime", Store.str(pay, "checkinTime", "paymentCheckinTime") != null
                    ? Store.str(pay, "checkinTime", "paymentCheckinTime") : Store.str(ticket, "checkinTime"));
            payment.addProperty("checkoutTime", Store.str(pay, "checkoutTime", "paymentCheckoutTime") != null
                    ? Store.str(pay, "checkoutTime", "paymentCheckoutTime") : Store.str(ticket, "checkoutTime"));
            int amount = Store.num(pay, "amount", 0);
            if (amount <= 0) {
                amount = Fees.fee(db.location(Store.num(ticket, "locationId", 0)), Store.str(ticket, "vehicleType"),
                        Store.num(ticket, "locationZoneId", 0), Store.parseTime(Store.need(payment, "checkinTime"), false),
                        Store.parseTime(Store.need(payment, "checkoutTime"), false), false);
            }
            payment.addProperty("amount", amount);
            String method = Store.str(pay, "paymentMethod");
            String type = Store.str(pay, "paymentMethodType");
            boolean cash = "CASH".equalsIgnoreCase(method) || "CASH".equalsIgnoreCase(type);
            if (!payment.has("paymentStatus") || payment.get("paymentStatus").isJsonNull() || !cash) {
                payment.addProperty("paymentStatus", cash ? "SUCCESS" : "PENDING");
            }
            JsonObject record = addTicketPayment(db, c, ticket, payment);
            return Reply.json(paymentView(db, record));
        });
        s.route("GET", "/onstreet/v1/on-street-payments/enforcer/ref-number/{refNumber}", c -> {
            JsonObject p = db.payment(c.p("refNumber"));
            if (p == null || !"ON_STREET".equals(Store.str(p, "kind"))) {
                throw new ApiError(404, "ResourceNotFoundException", "Payment " + c.p("refNumber") + " not found");
            }
            return Reply.json(paymentView(db, p));
        });
        // SendPhoneNumberRequest: keeps the customer's number on the ticket.
        s.route("POST", "/sync-ticket/v1/sync-tickets/on-street/scan", c -> {
            JsonObject body = c.json();
            JsonObject t = db.onStreet.get(Store.need(body, "ticketNumber"));
            if (t == null) throw new ApiError(404, "ResourceNotFoundException", "Ticket " + Store.str(body, "ticketNumber") + " not found");
            t.addProperty("msisdn", Store.need(body, "msisdn"));
            return Reply.json(view(t));
        });
        // Today's successful on-street payments at the current location; the officer's share is
        // what this account collected.
        s.route("GET", "/onstreet/v1/on-streets/enforcer/summary-earnings", c -> {
            int location = db.currentLocation(c);
            int me = c.account.get("id").getAsInt();
            long gross = 0, mine = 0, count = 0;
            Instant today = Store.startOfToday();
            for (String ref : new ArrayList<>(db.payments.keySet())) {
                JsonObject p = db.payment(ref);
                if (!"ON_STREET".equals(Store.str(p, "kind")) || !"SUCCESS".equals(Store.str(p, "paymentStatus"))
                        || Store.num(p, "locationId", 0) != location || Store.parseTime(Store.str(p, "createdAt"), false).isBefore(today)) {
                    continue;
                }
                gross += Store.num(p, "totalAmount", 0);
                if (Store.num(p, "creatorCoreUserId", 0) == me) {
                    mine += Store.num(p, "totalAmount", 0);
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalGrossIncome", gross);
            o.addProperty("totalParkingOfficerIncome", mine);
            o.addProperty("totalTransactions", count);
            return Reply.json(o);
        });
    }

    /** Activity = tickets still running; history = tickets done or past their checkout time. */
    private static JsonObject list(Store db, Call c, boolean history) {
        int location = db.currentLocation(c);
        Instant from = Store.parseTime(c.q("startDate"), false), to = Store.parseTime(c.q("endDate"), true);
        String search = c.q("search"), vehicle = c.q("vehicleType");
        Instant now = Instant.now();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : db.onStreet.values()) {
            String checkout = Store.str(t, "checkoutTime");
            boolean done = "DONE".equals(Store.str(t, "onStreetTicketStatus"))
                    || (checkout != null && Store.parseTime(checkout, false).isBefore(now));
            if (done != history || Store.num(t, "locationId", 0) != location) continue;
            if (vehicle != null && !vehicle.equalsIgnoreCase(Store.str(t, "vehicleType"))) continue;
            if (!Store.matches(search, Store.str(t, "vehiclePlateNumber"), Store.str(t, "onStreetTicketNumber"), Store.str(t, "slotNumber"))) continue;
            if (!Store.within(Store.str(t, "checkinTime"), from, to)) continue;
            hits.add(view(t));
        }
        hits.sort(Comparator.comparing((JsonObject t) -> Store.parseTime(Store.str(t, "checkinTime"), false),
                Comparator.nullsLast(Comparator.naturalOrder())).reversed());
        return Store.page(hits, c.qInt("page", 1) - 1, c.qInt("perPage", 10), null);
    }

    /** Stores the ticket fields sent (keeping id and creation time of an earlier sync). */
    private static JsonObject upsert(Store db, Call c, JsonObject body) {
        String number = Store.str(body, "onStreetTicketNumber", "onStreetActivityTicketNumber");
        if (number == null || number.isBlank()) throw new ApiError(400, "ResourceInvalidException", "onStreetTicketNumber is required");
        JsonObject t = db.onStreet.get(number);
        if (t == null) {
            t = new JsonObject();
            t.addProperty("id", db.newId());
            t.addProperty("creatorCoreUserId", c.account.get("id").getAsInt());
            t.add("payments", new JsonArray());
            db.onStreet.put(number, t);
        }
        for (String key : body.keySet()) {
            if (key.startsWith("payment") || key.equals("onStreetActivityPayment") || body.get(key).isJsonNull()) continue;
            t.add(ALIASES.getOrDefault(key, key), body.get(key));
        }
        t.addProperty("onStreetTicketNumber", number);
        if (Store.num(t, "locationId", 0) == 0) t.addProperty("locationId", db.currentLocation(c));
        t.addProperty("locationName", db.locationName(Store.num(t, "locationId", 0)));
        if (!t.has("createdAt")) t.addProperty("createdAt", Store.ISO.format(Instant.now()));
        t.addProperty("updatorCoreUserId", c.account.get("id").getAsInt());
        t.addProperty("synchronizedAt", Store.ISO.format(Instant.now()));
        t.addProperty("updatedAt", Store.ISO.format(Instant.now()));
        if (t.has("checkinTime") && t.has("checkoutTime") && !t.has("durationInMinutes")) {
            t.addProperty("durationInMinutes", Store.minutesBetween(Store.parseTime(Store.str(t, "checkinTime"), false),
                    Store.parseTime(Store.str(t, "checkoutTime"), false)));
        }
        return t;
    }

    /** Puts a payment on the ticket (replacing one of the same reference) and in the payment book. */
    private static JsonObject addTicketPayment(Store db, Call c, JsonObject ticket, JsonObject sent) {
        JsonObject p = sent.deepCopy();
        String number = Store.str(ticket, "onStreetTicketNumber");
        String ref = Store.str(sent, "refNumber");
        if (ref == null || ref.isBlank()) ref = db.newRef("OSP");
        JsonObject known = db.payments.get(ref);
        if (known != null && "SUCCESS".equals(Store.str(known, "paymentStatus")) && !"SUCCESS".equals(Store.str(sent, "paymentStatus"))) {
            return known;
        }
        p.addProperty("refNumber", ref);
        p.addProperty("onStreetTicketNumber", number);
        if (!p.has("latitude") && p.has("actualLatitude")) p.add("latitude", p.get("actualLatitude"));
        if (!p.has("longitude") && p.has("actualLongitude")) p.add("longitude", p.get("actualLongitude"));
        // a payment sent without its method (a dynamic QRIS one) is named by its method type
        if (Store.str(p, "paymentMethod") == null) p.addProperty("paymentMethod", Store.str(p, "paymentMethodType"));
        if (!p.has("totalAmount") || Store.num(p, "totalAmount", 0) == 0) p.addProperty("totalAmount", Store.num(p, "amount", 0));
        String status = Store.str(p, "paymentStatus") == null ? "SUCCESS" : Store.str(p, "paymentStatus").toUpperCase(Locale.ROOT);
        p.addProperty("paymentStatus", status);
        if (!p.has("createdAt")) p.addProperty("createdAt", Store.ISO.format(Instant.now()));
        JsonArray list = Store.array(ticket, "payments");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (ref.equals(Store.str(list.get(i).getAsJsonObject(), "refNumber"))) list.remove(i);
        }
        list.add(p);
        ticket.add("payments", list);
        int creator = Store.num(p, "creatorCoreUserId", c.account.get("id").getAsInt());
        JsonObject record = db.addPayment(ref, "ON_STREET", number, Store.num(ticket, "locationId", 0), creator,
                Store.str(p, "paymentMethod"), Store.str(p, "paymentMethodType"), Store.num(p, "totalAmount", 0), status);
        for (String f : new String[]{"checkinTime", "checkoutTime", "transactionType"}) record.addProperty(f, Store.str(p, f));
        return record;
    }

    /** The push the server sends the terminal once an on-street payment is settled (pay/ticket-on-street). */
    static void pushResult(Store db, JsonObject p) {
        JsonObject message = new JsonObject();
        message.addProperty("success", true);
        message.addProperty("type", "pay/ticket-on-street");
        message.add("data", paymentView(db, p));
        JsonObject push = new JsonObject();
        push.addProperty("notificationType", "pay/ticket-on-street");
        push.addProperty("message", message.toString());
        synchronized (db.pushes) {
            db.pushes.add(push);
        }
    }

    /** SyncAndTriggerOnStreetPaymentResponse, for the payment's current state. */
    static JsonObject paymentView(Store db, JsonObject p) {
        JsonObject t = db.onStreet.get(Store.str(p, "ticketNumber"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"refNumber", "paymentStatus", "paymentMethod", "paymentMethodType", "transactionType",
                "statusMessage", "checkinTime", "checkoutTime", "createdAt"}) {
            o.addProperty(f, Store.str(p, f));
        }
        o.addProperty("amount", Store.num(p, "amount", 0));
        o.addProperty("totalAmount", Store.num(p, "totalAmount", 0));
        o.addProperty("subTotalCharge", Store.num(t, "subTotalCharge", Store.num(p, "amount", 0)));
        o.addProperty("onStreetTicketNumber", Store.str(p, "ticketNumber"));
        if (!"CASH".equalsIgnoreCase(Store.str(p, "paymentMethod")) && !"CASH".equalsIgnoreCase(Store.str(p, "paymentMethodType"))) {
            o.addProperty("qrString", "QRIS|" + Store.str(p, "refNumber") + "|" + Store.num(p, "totalAmount", 0));
        }
        JsonObject ticket = new JsonObject();
        if (t != null) {
            for (String f : new String[]{"checkinTime", "checkoutTime", "duration", "vehicleType", "vehiclePlateNumber", "locationName",
                    "onStreetTicketNumber", "onStreetTicketStatus", "onStreetTicketType", "slotNumber", "actualCheckoutTime"}) {
                ticket.addProperty(f, Store.str(t, f));
            }
            ticket.addProperty("locationId", Store.num(t, "locationId", 0));
        }
        o.add("onStreetTicket", ticket);
        return o;
    }

    /** OnStreetCheckoutResponse: the stored ticket with its number fields filled. */
    static JsonObject view(JsonObject t) {
        JsonObject o = t.deepCopy();
        // each payment names its ticket, as the server's payment rows do (the app keys its local rows by it)
        for (JsonElement p : Store.array(o, "payments")) p.getAsJsonObject().addProperty("onStreetTicketNumber", Store.str(t, "onStreetTicketNumber"));
        for (String f : new String[]{"creatorCoreUserId", "updatorCoreUserId", "durationInMinutes", "locationId", "parkingFee",
                "totalParkingFee", "appliedDiscountAmount", "subTotalCharge", "mdrFee", "convenienceFee"}) {
            o.addProperty(f, Store.num(t, f, 0));
        }
        if (!o.has("duration") && o.has("durationInMinutes")) o.addProperty("duration", Store.durationText(Store.num(t, "durationInMinutes", 0)));
        // a ticket row always holds its deletion column: empty while the ticket stands (as the app writes it)
        if (!o.has("deletedAt")) o.addProperty("deletedAt", "");
        return o;
    }
}
