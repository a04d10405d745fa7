// Stands in for the app's real back-end server: gate parking slips (agent entry, member check-in,
// exit scan, checkout, digital-ticket payment), Qiqo slips (sync, sync-and-trigger-payment, lookup
// by identifier), legacy Acme tickets and the net-sales dashboard.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Locale;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

final class GateApi {
    private GateApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        // CreateTicketRequestWS: a manual entry ticket printed at the gate.
        s.route("POST", "/agent/v1/enforcer/parking-slip", c -> {
            JsonObject body = c.json();
            String number = Store.need(body, "parkingSlipNumber");
            if (db.slips.containsKey(number)) {
                throw new ApiError(409, "IntegrityConstraintViolationException", "Parking slip " + number + " already exists");
            }
            JsonObject slip = newSlip(db, c, body, "MANUAL_CASUAL");
            slip.addProperty("parkingSlipNumber", number);
            db.slips.put(number, slip);
            return Reply.empty(200);
        });
        // Test hook: the gate slips the stand-in holds (entry tickets, member check-ins, synced Qiqo slips).
        s.route("GET", "/stub/gate/slips", true, c -> {
            JsonArray all = new JsonArray();
            for (JsonObject slip : db.slips.values()) all.add(slip);
            return Reply.json(all);
        });
        // CreateMembershipRequest: a member card tapped at the entry gate.
        s.route("POST", "/agent/v1/enforcer/member/checkin", c -> {
            JsonObject body = c.json();
            JsonObject member = db.members.get(Store.need(body, "uid"));
            if (member == null) throw new ApiError(404, "ResourceNotFoundException", "Card " + Store.str(body, "uid") + " is not registered");
            int location = Store.num(body, "locationId", 0);
            if (Store.num(member, "locationId", location) != location) {
                throw new ApiError(400, "ResourceInvalidException", "Membership is not valid at this location");
            }
            Instant at = Store.timeOrNow(body, "checkinTime");
            if (expired(member, at)) throw new ApiError(400, "ExpiredMemberException", "Membership expired on " + Store.str(member, "validUntil"));
            String plate = Store.str(body, "vehiclePlateNumber");
            if (plate != null && !plate.isBlank() && Store.str(member, "vehiclePlateNumber") != null
                    && !normalPlate(plate).equals(normalPlate(Store.str(member, "vehiclePlateNumber")))) {
                throw new ApiError(400, "InvalidVehiclePlateNumberException", "Plate " + plate + " is not on this membership");
            }
            for (JsonObject open : db.slips.values()) {
                if (Store.str(member, "uid").equals(Store.str(open, "membershipId")) && !"DONE".equals(Store.str(open, "parkingSlipStatus"))) {
                    throw new ApiError(409, "IntegrityConstraintViolationException", "Member is already checked in");
                }
            }
            JsonObject slip = newSlip(db, c, body, "MEMBER");
            String number = "MBR-" + db.newId();
            slip.addProperty("parkingSlipNumber", number);
            slip.addProperty("membershipId", Store.str(member, "uid"));
            if (plate == null || plate.isBlank()) slip.addProperty("vehiclePlateNumber", Store.str(member, "vehiclePlateNumber"));
            if (Store.str(slip, "vehicleType") == null) slip.addProperty("vehicleType", Store.str(member, "vehicleType"));
            db.slips.put(number, slip);
            return Reply.empty(200);
        });
        // ScanTicketCheckoutRequest: the exit gate reads a slip number, Qiqo identifier or member card.
        s.route("POST", "/agent/v1/enforcer/checkout/scan", c -> {
            JsonObject body = c.json();
            // A slip already paid is answered as it was checked out (from a copy: the slip stays as paid), with
            // the status PAID, the app's already-paid result.
            JsonObject slip = db.slips.get(Store.need(body, "entityNumber"));
            boolean paid = slip != null && "DONE".equals(Store.str(slip, "parkingSlipStatus"));
            slip = paid ? slip.deepCopy() : findOpen(db, Store.need(body, "entityNumber"));
            Instant out = Store.timeOrNow(paid ? slip : body, "checkoutTime");
            slip.addProperty("checkoutTime", Store.ISO.format(out));
            slip.addProperty("exitLocationGateId", Store.num(body, "exitLocationGateId", 0));
            String type = Store.str(body, "parkingSlipType");
            if (type != null) slip.addProperty("checkoutSlipType", type);
            JsonObject member = Store.str(slip, "membershipId") == null ? null : db.members.get(Store.str(slip, "membershipId"));
            if ("MEMBER".equals(type) && member != null && expired(member, out)) {
                throw new ApiError(400, "ExpiredMemberException", "Membership expired on " + Store.str(member, "validUntil"));
            }
            int fee = member != null && !expired(member, out) ? 0 : fee(db, slip, out, "LOST_TICKET".equals(type));
            slip.addProperty("parkingFee", fee);
            // A valid member's card at the exit closes its slip: there is nothing to pay.
            if ("MEMBER".equals(type) && member != null) slip.addProperty("parkingSlipStatus", "DONE");
            long minutes = Store.minutesBetween(Store.parseTime(Store.str(slip, "checkinTime"), false), out);
            JsonObject o = new JsonObject();
            o.addProperty("entityNumber", Store.str(slip, "parkingSlipNumber"));
            o.addProperty("agentUuid", Store.str(slip, "agentUuid"));
            o.addProperty("checkinTime", Store.ISO_MS.format(Store.parseTime(Store.str(slip, "checkinTime"), false)));
            o.addProperty("checkoutTime", Store.ISO_MS.format(out));
            o.addProperty("duration", Store.durationText(minutes));
            o.addProperty("vehicleType", Store.str(slip, "vehicleType"));
            o.addProperty("vehiclePlateNumber", Store.str(slip, "vehiclePlateNumber"));
            o.addProperty("subAmount", fee);
            o.addProperty("totalAmount", fee);
            o.addProperty("parkingSlipStatus", paid ? "PAID" : Store.str(slip, "parkingSlipStatus"));
            o.addProperty("membershipStatus", member == null ? null : expired(member, out) ? "EXPIRED" : "ACTIVE");
            o.addProperty("isDigitalTicket", slip.has("digitalTicket") && slip.get("digitalTicket").getAsBoolean());
            return Reply.json(o);
        });
        // DigitalTicketPaymentRequestWS: asks the customer's app to pay; answered in BaseResponse.
        s.route("POST", "/agent/v1/enforcer/payment/acme/trigger", c -> {
            JsonObject body = c.json();
            JsonObject slip = findOpen(db, Store.need(body, "ticketNumber"));
            int total = Store.num(body, "totalAmount", 0);
            JsonObject p = db.addPayment(db.newRef("ACME"), "PARKING_SLIP", Store.str(slip, "parkingSlipNumber"),
                    Store.num(slip, "locationId", 0), c.account.get("id").getAsInt(), "SELVINOR", "APP", total, "PENDING");
            slip.addProperty("exitLocationGateId", Store.num(body, "exitLocationGateId", 0));
            slip.addProperty("checkoutTime", Store.ISO.format(Store.timeOrNow(body, "checkoutTime")));
            JsonObject data = new JsonObject();
            data.addProperty("refNumber", Store.str(p, "refNumber"));
            data.addProperty("ticketNumber", Store.str(slip, "parkingSlipNumber"));
            data.addProperty("paymentStatus", "PENDING");
            data.addProperty("totalAmount", total);
            // once the customer has paid in the app, the terminal gets a ticket-payment-response push (Store.settle)
            JsonObject pushed = new JsonObject();
            for (String key : new String[] {"agentUuid", "vehicleType", "vehiclePlateNumber"}) {
                pushed.add(key, slip.get(key));
            }
            for (String key : new String[] {"checkinTime", "checkoutTime"}) {
                pushed.addProperty(key, Store.ISO_MS.format(Store.parseTime(Store.str(slip, key), false)));
            }
            pushed.addProperty("ticketNumber", Store.str(slip, "parkingSlipNumber"));
            pushed.addProperty("duration", Store.durationText(Store.minutesBetween(Store.parseTime(Store.str(slip, "checkinTime"), false),
                    Store.parseTime(Store.str(slip, "checkoutTime"), false))));
            pushed.addProperty("totalParkingFee", total);
            pushed.addProperty("paymentMethod", "SELVINOR");
            p.addProperty("pushType", "ticket-payment-response");
            p.add("pushData", pushed);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("type", "DATA");
            o.add("data", data);
            return Reply.json(o);
        });
        // CheckoutPaymentNotifRequestWS: the gate confirms the paid digital ticket; the slip is done.
        s.route("POST", "/agent/v1/enforcer/payment/acme/checkout", c -> {
            String number = Store.need(c.json(), "ticketNumber");
            // the app payment's settling has already closed the slip (Store.settle): the gate's confirmation finds it so
            JsonObject slip = db.slips.containsKey(number) ? db.slips.get(number) : findOpen(db, number);
            boolean paid = false;
            for (JsonObject p : db.payments.values()) {
                if (Store.str(slip, "parkingSlipNumber").equals(Store.str(p, "ticketNumber"))) {
                    if ("PENDING".equals(Store.str(p, "paymentStatus"))) db.settle(p, "SUCCESS");
                    paid |= "SUCCESS".equals(Store.str(p, "paymentStatus"));
                }
            }
            if (!paid) throw new ApiError(400, "ResourceInvalidException", "No payment for " + Store.str(slip, "parkingSlipNumber"));
            slip.addProperty("parkingSlipStatus", "DONE");
            return Reply.empty(200);
        });
        // TicketCheckoutRequest: paid at the exit gate (cash, card); the fee comes from the prices.
        s.route("POST", "/agent/v1/enforcer/parking-slip/checkout", c -> {
            JsonObject body = c.json();
            JsonObject slip = findOpen(db, Store.need(body, "entityNumber"));
            Instant out = Store.timeOrNow(body, "checkoutTime");
            JsonObject member = Store.str(slip, "membershipId") == null ? null : db.members.get(Store.str(slip, "membershipId"));
            int fee = member != null && !expired(member, out) ? 0 : fee(db, slip, out, "LOST_TICKET".equals(Store.str(slip, "checkoutSlipType")));
            String method = Store.need(body, "paymentMethod");
            JsonObject p = db.addPayment(db.newRef("PS"), "PARKING_SLIP", Store.str(slip, "parkingSlipNumber"),
                    Store.num(slip, "locationId", 0), c.account.get("id").getAsInt(), method, method, fee, "SUCCESS");
            slip.addProperty("checkoutTime", Store.ISO.format(out));
            slip.addProperty("exitLocationGateId", Store.num(body, "exitLocationGateId", 0));
            slip.addProperty("parkingFee", fee);
            slip.addProperty("parkingSlipStatus", "DONE");
            Store.array(slip, "parkingSlipPayments").add(p);
            return Reply.empty(200);
        });
        // SyncParkingSlipRequest: slips the app made offline (Qiqo entry QR), with their payments.
        s.route("POST", "/enforcer/v1/enforcers/qiqo/ticket/sync", c -> {
            JsonObject body = c.json();
            JsonObject slip = upsertSlip(db, c, body);
            JsonArray kept = new JsonArray();
            for (JsonElement e : Store.array(body, "parkingSlipPayments")) {
                JsonObject sp = e.getAsJsonObject().deepCopy();
                String ref = Store.str(sp, "refNumber", "selvinorRefNumber");
                if (ref == null) ref = db.newRef("PS");
                sp.addProperty("refNumber", ref);
                kept.add(sp);
                String status = String.valueOf(Store.str(sp, "parkingSlipPaymentStatus")).toUpperCase(Locale.ROOT);
                JsonObject known = db.payments.get(ref);
                if (known == null || !"SUCCESS".equals(Store.str(known, "paymentStatus"))) {
                    db.addPayment(ref, "PARKING_SLIP", Store.str(slip, "parkingSlipNumber"), Store.num(slip, "locationId", 0),
                            c.account.get("id").getAsInt(), Store.str(sp, "paymentMethod"), Store.str(sp, "paymentMethodType"),
                            Store.num(sp, "totalAmount", 0), status.equals("PAID") ? "SUCCESS" : status);
                }
            }
            slip.add("parkingSlipPayments", kept);
            return Reply.empty(200);
        });
        // ParkingSlipPaymentRequest: store the slip and ask the customer's Qiqo app to pay the fee.
        s.route("POST", "/enforcer/v1/enforcers/qiqo/ticket/sync-and-trigger-payment", c -> {
            JsonObject body = c.json();
            JsonObject trigger = body.has("triggerPayment") && body.get("triggerPayment").isJsonObject()
                    ? body.getAsJsonObject("triggerPayment") : new JsonObject();
            JsonObject slip = upsertSlip(db, c, body);
            if ("DONE".equals(Store.str(slip, "parkingSlipStatus"))) {
                throw new ApiError(400, "TicketHasBeenPaidException", "Ticket " + Store.str(slip, "parkingSlipNumber") + " has been paid");
            }
            Instant in = Store.parseTime(Store.need(slip, "checkinTime"), false);
            Instant out = Store.timeOrNow(slip, "checkoutTime");
            int fee = fee(db, slip, out, false);
            int discount = discount(db, Store.str(trigger, "couponCode"), fee);
            String method = Store.str(trigger, "paymentMethod");
            if (method == null) method = "SELVINOR";
            JsonObject p = db.addPayment(db.newRef("QP"), "PARKING_SLIP", Store.str(slip, "parkingSlipNumber"),
                    Store.num(slip, "locationId", 0), c.account.get("id").getAsInt(), method, "APP", fee - discount,
                    "CASH".equalsIgnoreCase(method) ? "SUCCESS" : "PENDING");
            // the customer's Qiqo wallet (walletBalance, when the slip names one) declines a fee above its balance
            if (slip.has("walletBalance") && fee - discount > Store.num(slip, "walletBalance", 0)) p.addProperty("settlesAs", "FAILED");
            if ("SUCCESS".equals(Store.str(p, "paymentStatus"))) db.settle(p, "SUCCESS");
            long minutes = Store.minutesBetween(in, out);
            JsonObject o = new JsonObject();
            o.addProperty("agentUuid", Store.str(slip, "agentUuid"));
            o.addProperty("appliedDiscountAmount", discount);
            o.addProperty("checkinTime", Store.ISO.format(in));
            o.addProperty("checkoutTime", Store.ISO.format(out));
            o.addProperty("currentWalletBalance", (String) null);
            o.addProperty("duration", Store.durationText(minutes));
            o.addProperty("durationInMinutes", minutes);
            o.addProperty("parkingFee", fee);
            o.addProperty("paymentMethod", method);
            o.addProperty("paymentMethodType", "APP");
            o.addProperty("paymentStatus", Store.str(p, "paymentStatus"));
            o.addProperty("refNumber", Store.str(p, "refNumber"));
            o.addProperty("requiredPin", false);
            o.addProperty("ticketNumber", Store.str(slip, "parkingSlipNumber"));
            o.addProperty("totalParkingFee", fee);
            o.addProperty("vehiclePlateNumber", Store.str(slip, "vehiclePlateNumber"));
            o.addProperty("vehicleType", Store.str(slip, "vehicleType"));
            o.addProperty("amount", fee);
            o.addProperty("totalAmount", fee - discount);
            o.addProperty("couponId", 0);
            o.addProperty("couponCode", Store.str(trigger, "couponCode"));
            o.addProperty("couponCategory", (String) null);
            o.addProperty("discountType", discount > 0 ? "AMOUNT" : null);
            o.addProperty("discountAmount", (double) discount);
            o.addProperty("mdrFee", 0);
            o.addProperty("convenienceFee", 0);
            o.addProperty("updatedAtTicket", Store.ISO.format(Instant.now()));
            // once the customer has paid (or declined) in the app, the terminal gets the outcome as a pay/selvinor push
            if ("PENDING".equals(Store.str(p, "paymentStatus"))) {
                p.addProperty("pushType", "pay/selvinor");
                p.add("pushData", o.deepCopy());
            }
            return Reply.json(o);
        });
        s.route("GET", "/enforcer/v1/enforcers/qiqo/ticket", c -> {
            String id = c.q("qiqoIdentifier");
            JsonObject slip = null;
            for (JsonObject sl : db.slips.values()) if (id != null && id.equals(Store.str(sl, "qiqoIdentifier"))) slip = sl;
            if (slip == null) throw new ApiError(404, "ResourceNotFoundException", "No ticket for Qiqo identifier " + id);
            Instant in = Store.parseTime(Store.str(slip, "checkinTime"), false);
            boolean done = "DONE".equals(Store.str(slip, "parkingSlipStatus"));
            Instant out = done ? Store.timeOrNow(slip, "checkoutTime") : Instant.now();
            long minutes = Store.minutesBetween(in, out);
            JsonObject o = new JsonObject();
            o.addProperty("checkinTime", Store.str(slip, "checkinTime"));
            o.addProperty("checkoutTime", done ? Store.str(slip, "checkoutTime") : null);
            o.addProperty("currentTime", Store.ISO.format(Instant.now()));
            o.addProperty("duration", Store.durationText(minutes));
            o.addProperty("durationInMinutes", minutes);
            o.addProperty("fee", done ? Store.num(slip, "parkingFee", 0) : fee(db, slip, out, false));
            o.addProperty("gracePeriod", Store.num(db.location(Store.num(slip, "locationId", 0)), "gracePeriod", 0));
            o.addProperty("locationName", db.locationName(Store.num(slip, "locationId", 0)));
            o.addProperty("ticketNumber", Store.str(slip, "parkingSlipNumber"));
            o.addProperty("ticketPaymentStatus", done ? "PAID" : "UNPAID");
            o.addProperty("vehiclePlateNumber", Store.str(slip, "vehiclePlateNumber"));
            o.addProperty("vehicleType", Store.str(slip, "vehicleType"));
            return Reply.json(o);
        });
        // CreateTicketRequest {ticket}: a legacy offline ticket, answered as {selvinorTicket}.
        s.route("POST", "/v1/acme-tickets/createAcmeTicket", c -> {
            JsonObject ticket = c.json().getAsJsonObject("ticket");
            if (ticket == null) throw new ApiError(400, "ResourceInvalidException", "ticket is required");
            String number = Store.need(ticket, "ticketNumber");
            for (JsonObject t : db.acmeTickets) {
                if (number.equals(Store.str(t, "ticketNumber"))) {
                    throw new ApiError(409, "IntegrityConstraintViolationException", "Ticket " + number + " already exists");
                }
            }
            JsonObject t = ticket.deepCopy();
            t.addProperty("id", db.newId());
            t.addProperty("durationInMinutes", Store.minutesBetween(Store.parseTime(Store.need(t, "checkinTime"), false),
                    Store.parseTime(Store.need(t, "checkoutTime"), false)));
            t.addProperty("duration", Store.durationText(Store.num(t, "durationInMinutes", 0)));
            for (JsonElement e : Store.array(t, "payments")) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("id", db.newId());
                if (Store.str(p, "refNumber") != null) {
                    db.addPayment(Store.str(p, "refNumber"), "ACME", number, Store.num(t, "locationId", 0),
                            c.account.get("id").getAsInt(), Store.str(p, "paymentMethod"), Store.str(p, "paymentMethod"),
                            Store.num(p, "totalAmount", 0), String.valueOf(Store.str(p, "paymentStatus")));
                }
            }
            db.acmeTickets.add(t);
            JsonObject o = new JsonObject();
            o.add("selvinorTicket", t);
            return Reply.json(o);
        });
        // NetSalesResponse: today's successful payments of every kind at the location.
        s.route("GET", "/ticket/v1/dashboards/enforcer/net-sales", c -> {
            int location = c.qInt("locationId", db.currentLocation(c));
            LocationApi.allowed(c, location);
            long total = 0;
            Instant today = Store.startOfToday();
            for (String ref : new ArrayList<>(db.payments.keySet())) {
                JsonObject p = db.payment(ref);
                if ("SUCCESS".equals(Store.str(p, "paymentStatus")) && Store.num(p, "locationId", 0) == location
                        && !Store.parseTime(Store.str(p, "createdAt"), false).isBefore(today)) {
                    total += Store.num(p, "totalAmount", 0);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("netSales", total);
            return Reply.json(o);
        });
    }

    /** The push (pushType) of a settled app payment: what the trigger answered (pushData), with the final status (Store.settle). */
    static void appPaymentPush(Store db, JsonObject p, String status) {
        String type = Store.str(p, "pushType");
        JsonObject data = p.remove("pushData").getAsJsonObject();
        data.addProperty("paymentStatus", status);
        data.addProperty("updatedAtTicket", Store.ISO.format(Instant.now()));
        JsonObject message = new JsonObject();
        message.addProperty("success", true);
        message.addProperty("type", type);
        message.add("data", data);
        JsonObject push = new JsonObject();
        push.addProperty("notificationType", type);
        push.addProperty("message", message.toString());
        synchronized (db.pushes) {
            db.pushes.add(push);
        }
    }

    private static JsonObject newSlip(Store db, Call c, JsonObject body, String type) {
        JsonObject slip = body.deepCopy();
        int location = Store.num(body, "locationId", 0);
        LocationApi.allowed(c, location);
        JsonObject where = db.location(location);
        if (Store.str(body, "vehicleType") != null) Fees.price(where, Store.str(body, "vehicleType"), null);
        String plate = Store.str(body, "vehiclePlateNumber");
        if (plate != null && !plate.isBlank() && !normalPlate(plate).matches("[A-Z]{1,2}[0-9]{1,4}[A-Z]{0,3}")) {
            throw new ApiError(400, "InvalidVehiclePlateNumberException", "Plate number " + plate + " is not valid");
        }
        if (!slip.has("checkinTime") || slip.get("checkinTime").isJsonNull()) slip.addProperty("checkinTime", Store.ISO.format(Instant.now()));
        slip.addProperty("parkingSlipType", type);
        slip.addProperty("parkingSlipStatus", "UNPAID");
        slip.addProperty("coreUserId", c.account.get("id").getAsInt());
        slip.addProperty("createdAt", Store.ISO.format(Instant.now()));
        slip.add("parkingSlipPayments", new JsonArray());
        return slip;
    }

    /** Stores a Qiqo slip as sent, by slip number (else by its Qiqo identifier). */
    private static JsonObject upsertSlip(Store db, Call c, JsonObject body) {
        String number = Store.str(body, "parkingSlipNumber");
        if (number == null || number.isBlank()) number = Store.need(body, "qiqoIdentifier");
        JsonObject slip = db.slips.get(number);
        if (slip == null) {
            slip = new JsonObject();
            slip.add("parkingSlipPayments", new JsonArray());
            db.slips.put(number, slip);
        }
        for (String key : body.keySet()) {
            if (key.equals("parkingSlipPayments") || key.equals("triggerPayment") || body.get(key).isJsonNull()) continue;
            if (key.equals("parkingSlipStatus") && "DONE".equals(Store.str(slip, key))) continue;
            slip.add(key, body.get(key));
        }
        slip.addProperty("parkingSlipNumber", number);
        if (Store.num(slip, "locationId", 0) == 0) slip.addProperty("locationId", db.currentLocation(c));
        if (!slip.has("parkingSlipStatus")) slip.addProperty("parkingSlipStatus", "UNPAID");
        return slip;
    }

    /** An unpaid slip by slip number, Qiqo identifier, or member card (its open slip). */
    private static JsonObject findOpen(Store db, String entity) {
        JsonObject found = db.slips.get(entity);
        if (found == null) {
            for (JsonObject s : db.slips.values()) {
                if (entity.equals(Store.str(s, "qiqoIdentifier"))
                        || entity.equals(Store.str(s, "membershipId")) && !"DONE".equals(Store.str(s, "parkingSlipStatus"))) {
                    found = s;
                }
            }
        }
        if (found == null) throw new ApiError(404, "ResourceNotFoundException", "Ticket " + entity + " not found");
        if ("DONE".equals(Store.str(found, "parkingSlipStatus"))) {
            throw new ApiError(400, "TicketHasBeenPaidException", "Ticket " + entity + " has been paid");
        }
        return found;
    }

    private static int fee(Store db, JsonObject slip, Instant out, boolean lost) {
        Instant in = Store.parseTime(Store.need(slip, "checkinTime"), false);
        int zone = Store.num(slip, "locationZoneId", 0);
        return Fees.fee(db.location(Store.num(slip, "locationId", 0)), Store.str(slip, "vehicleType"), zone == 0 ? null : zone, in, out, lost);
    }

    /** A coupon of the seed: discountType AMOUNT (rupiah) or PERCENT, never more than the fee. */
    private static int discount(Store db, String code, int fee) {
        if (code == null || code.isBlank()) return 0;
        for (JsonElement e : Store.array(db.seed, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (code.equalsIgnoreCase(Store.str(coupon, "couponCode"))) {
                int amount = Store.num(coupon, "discountAmount", 0);
                int off = "PERCENT".equals(Store.str(coupon, "discountType")) ? fee * amount / 100 : amount;
                return Math.min(fee, off);
            }
        }
        throw new ApiError(400, "InvalidCouponException", "Coupon " + code + " is not valid");
    }

    private static boolean expired(JsonObject member, Instant at) {
        String until = Store.str(member, "validUntil");
        return until != null && Store.parseTime(until, true).isBefore(at);
    }

    private static String normalPlate(String plate) {
        return plate.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }
}
