package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starts the back-end stand-in, signs in, and makes calls of every endpoint group. */
public class BackendServerTest {
    private static final MediaType JSON = MediaType.get("application/json");
    private static BackendServer server;
    private static String base;
    private static final OkHttpClient http = new OkHttpClient();

    /** Status and parsed body of one call. */
    private static final class Result {
        int code;
        JsonElement body;
        String text;
        String token;
    }

    @BeforeClass
    public static void start() throws IOException {
        System.setProperty("enforcer.backend.zone", "UTC");
        System.setProperty("enforcer.backend.settleMillis", "-1");
        System.setProperty("enforcer.qr.iv", java.util.Base64.getEncoder().encodeToString("test-iv-16-bytes".getBytes(StandardCharsets.UTF_8)));
        System.setProperty("enforcer.qr.password", "test-password");
        System.setProperty("enforcer.qr.salt", "test-salt");
        server = new BackendServer("127.0.0.1", 0, Paths.get("stubs/backend/seed.json"),
                Files.createTempDirectory("backend-test")).start();
        base = "http://127.0.0.1:" + server.port();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Result call(String token, String method, String path, Object body, int location) throws IOException {
        RequestBody rb = body == null ? (method.equals("POST") ? RequestBody.create(new byte[0], null) : null)
                : body instanceof RequestBody ? (RequestBody) body : RequestBody.create(body.toString(), JSON);
        Request.Builder b = new Request.Builder().url(base + path).method(method, rb);
        if (token != null) b.header("Authorization", token);
        if (location > 0) b.header("location", String.valueOf(location));
        try (Response r = http.newCall(b.build()).execute()) {
            Result out = new Result();
            out.code = r.code();
            out.text = r.body() == null ? "" : r.body().string();
            out.token = r.header("Authorization");
            if (!out.text.isEmpty() && (out.text.startsWith("{") || out.text.startsWith("["))) out.body = JsonParser.parseString(out.text);
            return out;
        }
    }

    private static String signIn(String email, String password) throws IOException {
        Result r = call(null, "POST", "/auth/v1/authenticate", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", 0);
        assertEquals(r.text, 200, r.code);
        assertNotNull(r.token);
        return r.token;
    }

    private static JsonObject obj(Result r) {
        assertEquals(r.text, 200, r.code);
        return r.body.getAsJsonObject();
    }

    @Test
    public void signInIssuesTokenThatLaterCallsNeed() throws IOException {
        assertEquals(401, call(null, "GET", "/auth/v1/core-users/detail", null, 0).code);
        assertEquals(401, call("Bearer wrong", "GET", "/auth/v1/core-users/detail", null, 0).code);
        Result bad = call(null, "POST", "/auth/v1/authenticate", "{\"email\":\"officer@example.com\",\"password\":\"nope\"}", 0);
        assertEquals(401, bad.code);
        assertEquals("UnauthorizedException", bad.body.getAsJsonObject().get("title").getAsString());

        String token = signIn("officer@example.com", "secret123");
        JsonObject me = obj(call(token, "GET", "/auth/v1/core-users/detail", null, 0));
        assertEquals("Budi Santoso", me.get("name").getAsString());
        assertEquals(2, me.getAsJsonArray("locations").size());
        Instant serverTime = Instant.parse(call(token, "GET", "/onstreet/v1/on-streets/enforcer/time-server", null, 0).text);
        assertTrue(Duration.between(serverTime, Instant.now()).abs().getSeconds() < 60);
        assertEquals("6281100000002", obj(call(token, "GET", "/auth/v1/core-users/cs/info", null, 2)).get("phoneNumber").getAsString());
        assertEquals(200, call(token, "POST", "/auth/v1/core-users/enforcer/account-token", "{\"memberId\":\"m1\",\"notifAuthToken\":\"fcm-1\"}", 0).code);
        assertEquals("fcm-1", server.store.notifTokens.get("m1"));
    }

    @Test
    public void locationsDevicesAndPrices() throws IOException {
        String token = signIn("officer@example.com", "secret123");
        JsonObject details = obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/device-and-location-details/DEV-0001", null, 1));
        assertEquals("Terminal Merdeka 1", details.getAsJsonObject("device").get("deviceName").getAsString());
        assertEquals(2, details.getAsJsonObject("location").getAsJsonArray("locationZones").size());
        assertEquals("CAR", details.getAsJsonObject("location").getAsJsonArray("locationPrices").get(0).getAsJsonObject().get("vehicleType").getAsString());
        // An unknown terminal is registered to the location it works in.
        JsonObject fresh = obj(call(token, "GET", "/onstreet/v1/devices/enforcer/device-details/NEW-9", null, 1));
        assertEquals("NEW-9", fresh.get("deviceId").getAsString());
        JsonObject agent = obj(call(token, "GET", "/location/v1/locations/enforcer/2", null, 2));
        assertEquals("PLS", agent.get("uniqueCode").getAsString());
        assertEquals(32, agent.getAsJsonArray("exitGate").get(0).getAsJsonObject().get("id").getAsInt());
        String other = signIn("agent@example.com", "secret456");
        assertEquals(403, call(other, "GET", "/location/v1/locations/enforcer/1", null, 0).code);
        assertEquals("22:00", obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/cutoff/info", null, 1)).get("value").getAsString());
    }

    @Test
    public void onStreetTicketsPaymentsAndLists() throws IOException {
        String token = signIn("officer@example.com", "secret123");
        Instant now = Instant.now();
        String in = now.minusSeconds(1800).toString(), out = now.plusSeconds(3600).toString();
        JsonObject req = JsonParser.parseString("{\"onStreetTicketNumber\":\"OST-T1\",\"locationId\":1,\"vehicleType\":\"MOTORCYCLE\","
                + "\"vehiclePlateNumber\":\"B 9876 ZZ\",\"onStreetTicketStatus\":\"PENDING\",\"payment\":{\"paymentMethod\":\"QRIS\",\"amount\":0}}").getAsJsonObject();
        req.addProperty("checkinTime", in);
        req.addProperty("checkoutTime", out);
        JsonObject pay = obj(call(token, "POST", "/onstreet/v1/on-streets/enforcer/ticket/sync-and-trigger-payment", req, 1));
        assertEquals("PENDING", pay.get("paymentStatus").getAsString());
        assertEquals(2000, pay.get("totalAmount").getAsInt()); // flat motorcycle price of Jalan Merdeka
        String ref = pay.get("refNumber").getAsString();
        assertEquals("PENDING", obj(call(token, "GET", "/onstreet/v1/on-street-payments/enforcer/ref-number/" + ref, null, 1)).get("paymentStatus").getAsString());
        assertEquals(200, call(null, "POST", "/stub/payments/" + ref + "/settle?status=SUCCESS", null, 0).code);
        JsonObject paid = obj(call(token, "GET", "/onstreet/v1/on-street-payments/enforcer/ref-number/" + ref, null, 1));
        assertEquals("SUCCESS", paid.get("paymentStatus").getAsString());
        assertEquals("ONGOING", paid.getAsJsonObject("onStreetTicket").get("onStreetTicketStatus").getAsString());

        // A finished ticket synced with its cash payment goes to history.
        JsonObject sync = JsonParser.parseString("{\"onStreetTicketNumber\":\"OST-T2\",\"locationId\":1,\"vehicleType\":\"CAR\","
                + "\"vehiclePlateNumber\":\"B 1010 KK\",\"onStreetTicketStatus\":\"DONE\",\"payments\":[{\"refNumber\":\"ost--r2\","
                + "\"paymentMethod\":\"CASH\",\"amount\":8000,\"totalAmount\":8000,\"paymentStatus\":\"SUCCESS\",\"actualLatitude\":-6.1}]}").getAsJsonObject();
        sync.addProperty("checkinTime", now.minusSeconds(7200).toString());
        sync.addProperty("checkoutTime", now.minusSeconds(600).toString());
        assertEquals(200, call(token, "POST", "/onstreet/v1/on-streets/enforcer/ticket/sync", sync, 1).code);

        JsonObject active = obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/activity?startDate=&endDate=&search=9876&vehicleType=&page=1&perPage=5", null, 1));
        assertEquals(1, active.get("totalElements").getAsInt());
        JsonObject first = active.getAsJsonArray("pageElements").get(0).getAsJsonObject();
        assertEquals("OST-T1", first.get("onStreetTicketNumber").getAsString());
        assertEquals("SUCCESS", first.getAsJsonArray("payments").get(0).getAsJsonObject().get("paymentStatus").getAsString());
        assertEquals(0, obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/activity?search=9876&vehicleType=CAR&page=1&perPage=5", null, 1)).get("totalElements").getAsInt());
        JsonObject history = obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/activity/history?search=1010&page=1&perPage=5", null, 1));
        assertEquals(1, history.get("totalElements").getAsInt());
        assertEquals(-6.1, history.getAsJsonArray("pageElements").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject().get("latitude").getAsDouble(), 0.0);

        JsonObject earnings = obj(call(token, "GET", "/onstreet/v1/on-streets/enforcer/summary-earnings", null, 1));
        assertTrue(earnings.get("totalParkingOfficerIncome").getAsLong() >= 10000);
        JsonObject phone = obj(call(token, "POST", "/sync-ticket/v1/sync-tickets/on-street/scan", "{\"ticketNumber\":\"OST-T1\",\"msisdn\":\"0813\"}", 1));
        assertEquals("0813", phone.get("msisdn").getAsString());
    }

    @Test
    public void gateSlipsMembersQiqoAndNetSales() throws IOException {
        String token = signIn("agent@example.com", "secret456");
        long before = obj(call(token, "GET", "/ticket/v1/dashboards/enforcer/net-sales?locationId=2", null, 2)).get("netSales").getAsLong();
        String slip = "{\"parkingSlipNumber\":\"PLS-1\",\"checkinTime\":\"2026-12-16T10:00:00Z\",\"agentUuid\":\"a\",\"vehicleType\":\"CAR\","
                + "\"vehiclePlateNumber\":\"B 1234 CD\",\"locationId\":2,\"entryLocationGateId\":31,\"entryPhoto\":null}";
        assertEquals(200, call(token, "POST", "/agent/v1/enforcer/parking-slip", slip, 2).code);
        assertEquals(409, call(token, "POST", "/agent/v1/enforcer/parking-slip", slip, 2).code);
        JsonObject scan = obj(call(token, "POST", "/agent/v1/enforcer/checkout/scan",
                "{\"entityNumber\":\"PLS-1\",\"checkoutTime\":\"2026-12-16T12:30:00Z\",\"parkingSlipType\":\"MANUAL_CASUAL\",\"exitLocationGateId\":32}", 2));
        assertEquals(12000, scan.get("totalAmount").getAsInt()); // 3 started hours at Rp4.000
        assertEquals(200, call(token, "POST", "/agent/v1/enforcer/parking-slip/checkout",
                "{\"entityNumber\":\"PLS-1\",\"agentUuid\":\"a\",\"checkoutTime\":\"2026-12-16T12:30:00Z\",\"exitLocationGateId\":32,\"paymentMethod\":\"CASH\"}", 2).code);
        assertEquals("TicketHasBeenPaidException", call(token, "POST", "/agent/v1/enforcer/checkout/scan",
                "{\"entityNumber\":\"PLS-1\",\"checkoutTime\":\"2026-12-16T13:00:00Z\",\"parkingSlipType\":\"MANUAL_CASUAL\",\"exitLocationGateId\":32}", 2)
                .body.getAsJsonObject().get("title").getAsString());
        long after = obj(call(token, "GET", "/ticket/v1/dashboards/enforcer/net-sales?locationId=2", null, 2)).get("netSales").getAsLong();
        assertEquals(before + 12000, after);

        String member = "{\"uid\":\"04A1B2C3D4\",\"checkinTime\":null,\"cardType\":\"MIFARE\",\"agentUuid\":\"a\",\"vehicleType\":null,"
                + "\"vehiclePlateNumber\":null,\"locationId\":2,\"entryLocationGateId\":31,\"entryPhoto\":null}";
        assertEquals(200, call(token, "POST", "/agent/v1/enforcer/member/checkin", member, 2).code);
        assertEquals(409, call(token, "POST", "/agent/v1/enforcer/member/checkin", member, 2).code);
        assertEquals("ExpiredMemberException", call(token, "POST", "/agent/v1/enforcer/member/checkin", member.replace("04A1B2C3D4", "04EE0000FF"), 2)
                .body.getAsJsonObject().get("title").getAsString());
        JsonObject memberOut = obj(call(token, "POST", "/agent/v1/enforcer/checkout/scan",
                "{\"entityNumber\":\"04A1B2C3D4\",\"checkoutTime\":null,\"parkingSlipType\":\"MEMBER\",\"exitLocationGateId\":32}", 2));
        assertEquals(0, memberOut.get("totalAmount").getAsInt());
        assertEquals("ACTIVE", memberOut.get("membershipStatus").getAsString());

        JsonObject qiqo = JsonParser.parseString("{\"parkingSlipNumber\":\"Q-1\",\"qiqoIdentifier\":\"QIQO-1\",\"checkinTime\":\"2026-12-16T08:00:00Z\","
                + "\"checkoutTime\":\"2026-12-16T09:10:00Z\",\"vehicleType\":\"MOTORCYCLE\",\"locationId\":2,\"parkingSlipType\":\"CASUAL\","
                + "\"triggerPayment\":{\"couponCode\":\"HEMAT5\",\"paymentMethod\":\"SELVINOR\",\"qiqoIdentifier\":\"QIQO-1\",\"usePoints\":false}}").getAsJsonObject();
        Result noCoupon = call(token, "POST", "/enforcer/v1/enforcers/qiqo/ticket/sync-and-trigger-payment",
                qiqo.toString().replace("HEMAT5", "NOPE"), 2);
        assertEquals("InvalidCouponException", noCoupon.body.getAsJsonObject().get("title").getAsString());
        JsonObject qp = obj(call(token, "POST", "/enforcer/v1/enforcers/qiqo/ticket/sync-and-trigger-payment", qiqo, 2));
        assertEquals(3000, qp.get("parkingFee").getAsInt()); // 2 started hours: 2000 + 1000
        assertEquals(0, qp.get("totalAmount").getAsInt()); // coupon of 5000, never more than the fee
        assertEquals("PENDING", qp.get("paymentStatus").getAsString());
        JsonObject byQiqo = obj(call(token, "GET", "/enforcer/v1/enforcers/qiqo/ticket?qiqoIdentifier=QIQO-1", null, 2));
        assertEquals("Q-1", byQiqo.get("ticketNumber").getAsString());
        assertEquals("UNPAID", byQiqo.get("ticketPaymentStatus").getAsString());
        assertEquals(200, call(null, "POST", "/stub/payments/" + qp.get("refNumber").getAsString() + "/settle", null, 0).code);
        assertEquals("PAID", obj(call(token, "GET", "/enforcer/v1/enforcers/qiqo/ticket?qiqoIdentifier=QIQO-1", null, 2)).get("ticketPaymentStatus").getAsString());
        assertEquals(404, call(token, "GET", "/enforcer/v1/enforcers/qiqo/ticket?qiqoIdentifier=NONE", null, 2).code);
    }

    @Test
    public void reservationsScanInThenOut() throws IOException {
        String token = signIn("agent@example.com", "secret456");
        JsonArray newest = call(token, "GET", "/ticket/v1/reservations/enforcer/newest?locationId=2", null, 2).body.getAsJsonArray();
        assertEquals(3, newest.size());
        assertEquals("RSV-7001", newest.get(0).getAsJsonObject().get("reservationNumber").getAsString());
        assertEquals(200, call(token, "POST", "/ticket/v1/reservations/enforcer/scan-reservation", "{\"reservationNumber\":\"RSV-7001\",\"scanTime\":\"" + Instant.now() + "\"}", 2).code);
        JsonObject active = obj(call(token, "GET", "/ticket/v1/reservations/enforcer/activity?p=0&locationId=2", null, 2));
        assertEquals(2, active.get("totalElements").getAsInt());
        assertEquals(200, call(token, "POST", "/ticket/v1/reservations/enforcer/scan-reservation", "{\"reservationNumber\":\"RSV-7001\",\"scanTime\":\"" + Instant.now() + "\"}", 2).code);
        assertEquals(400, call(token, "POST", "/ticket/v1/reservations/enforcer/scan-reservation", "{\"reservationNumber\":\"RSV-7001\",\"scanTime\":\"" + Instant.now() + "\"}", 2).code);
        String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
        JsonObject history = obj(call(token, "GET", "/ticket/v1/reservations/enforcer/history?p=0&sd=" + today + "&ed=" + today + "&locationId=2", null, 2));
        assertEquals("RSV-7001", history.getAsJsonArray("pageElements").get(0).getAsJsonObject().get("reservationNumber").getAsString());
    }

    @Test
    public void quickBooksReportsUploadsAndSensors() throws IOException {
        String token = signIn("officer@example.com", "secret123");
        JsonObject qb = obj(call(token, "GET", "/quickbook/v1/quickbooks/enforcer/location/1/closable-session?p=0&r=20", null, 1));
        assertEquals(1, qb.get("totalElements").getAsInt());
        assertEquals("A-05", qb.getAsJsonArray("pageElements").get(0).getAsJsonObject().get("locationSlotName").getAsString());
        assertEquals(200, call(token, "POST", "/quickbook/v1/quickbooks/enforcer/801/close-lock", null, 1).code);
        assertEquals(400, call(token, "POST", "/quickbook/v1/quickbooks/enforcer/801/close-lock", null, 1).code);
        assertEquals(0, obj(call(token, "GET", "/quickbook/v1/quickbooks/enforcer/location/1/closable-session?p=0&r=20", null, 1)).get("totalElements").getAsInt());

        byte[] image = "fake-jpeg-bytes".getBytes(StandardCharsets.UTF_8);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "plate.jpg", RequestBody.create(image, MediaType.get("image/jpeg"))).build();
        String url = obj(call(token, "POST", "/configuration/v1/storages?type=REPORT", form, 1)).get("url").getAsString();
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(image, r.body().bytes());
        }

        assertTrue(call(token, "GET", "/onstreet/v1/on-street-reports/categories", null, 1).body.getAsJsonArray().size() > 0);
        JsonObject report = new JsonObject();
        report.addProperty("locationId", 1);
        report.addProperty("vehiclePlateNumber", "B 5150 RR");
        report.addProperty("slotNumber", "A-03");
        report.addProperty("category", "ILLEGAL_PARKING");
        report.addProperty("details", "Parked on the curb");
        report.addProperty("dateReported", Instant.now().toString());
        JsonArray urls = new JsonArray();
        urls.add(url);
        report.add("imageUrls", urls);
        assertEquals(200, call(token, "POST", "/onstreet/v1/on-street-reports/enforcer", report, 1).code);
        JsonObject list = obj(call(token, "GET", "/onstreet/v1/on-street-reports/enforcer?page=1&perPage=10&search=5150", null, 1));
        int id = list.getAsJsonArray("pageElements").get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject detail = obj(call(token, "GET", "/onstreet/v1/on-street-reports/enforcer/" + id, null, 1));
        assertEquals("Budi Santoso", detail.get("employeeName").getAsString());
        assertEquals(url, detail.getAsJsonArray("imageUrls").get(0).getAsString());
        assertEquals(404, call(signIn("agent@example.com", "secret456"), "GET", "/onstreet/v1/on-street-reports/enforcer/" + id, null, 2).code);

        JsonObject summary = obj(call(token, "GET", "/onstreet/v1/sensors/enforcer/summary", null, 1));
        assertEquals(3, summary.get("totalSensor").getAsInt());
        assertEquals(1, summary.get("totalMaintain").getAsInt());
        JsonObject sensors = obj(call(token, "GET", "/onstreet/v1/sensors/enforcer?page=1&perPage=2", null, 1));
        assertEquals(2, sensors.get("totalPages").getAsInt());
        assertEquals("VACANT", sensors.getAsJsonArray("pageElements").get(0).getAsJsonObject().get("sensorStatus").getAsString());
        JsonObject events = obj(call(token, "GET", "/onstreet/v1/sensors/enforcer/901/history?page=1&perPage=10", null, 1));
        assertEquals("VACANT", events.getAsJsonArray("pageElements").get(0).getAsJsonObject().get("carState").getAsString());
        assertFalse(call(token, "GET", "/onstreet/v1/sensors/enforcer/999/history?page=1&perPage=10", null, 1).code == 200);
    }

    @Test
    public void qiqoEntryQrDecryptsWithTheSameKeyMaterial() throws Exception {
        Result r = call(null, "POST", "/stub/qiqo/entry-qr", "{\"merchantId\":\"62123\",\"virtualCode\":\"VC9\",\"vehicleType\":\"MOTORCYCLE\","
                + "\"paymentProvider\":\"OVO\",\"validated\":true,\"paymentId\":\"PAY-1\",\"amount\":3000,\"expiresAt\":\"10:15\"}", 0);
        String qr = obj(r).get("qr").getAsString();
        javax.crypto.spec.PBEKeySpec spec = new javax.crypto.spec.PBEKeySpec("test-password".toCharArray(), "test-salt".getBytes(StandardCharsets.UTF_8), 65536, 256);
        byte[] key = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                new javax.crypto.spec.IvParameterSpec("test-iv-16-bytes".getBytes(StandardCharsets.UTF_8)));
        String plain = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(qr)), StandardCharsets.UTF_8);
        assertEquals("123#VC9#3#4#1#PAY-1#3000#10:15", plain);
    }
}
