// Stands in for the app's real back-end server on the Qiqo side: it issues the encrypted entry QR
// codes that customers show at the gate, so that the app's scanners (entry and exit) can be fed
// codes they decrypt. The key material is not in this project: it comes from the same settings
// the stand-in native library (native-lib, Native.kt) returns to the app.
package stubs.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Reply;

/**
 * POST /stub/qiqo/entry-qr {merchantId, virtualCode, vehicleType, paymentProvider, validated,
 * couponCode, ticketNumber, expiresAt} answers {qr}: "merchant#virtualCode#vehicle#provider#validated#
 * couponCode#ticketNumber#HH:mm(UTC)" under AES/CTR/NoPadding, Base64, each field where the app reads
 * it (QiqoQrCode); an entry QR, made before its ticket, carries no ticket number. Key = PBKDF2WithHmacSHA1(password,
 * salt as UTF-8, 65536 rounds, 256 bits); IV = Base64 of enforcer.qr.iv. Settings (system property,
 * else environment variable ENFORCER_QR_...): enforcer.qr.iv, enforcer.qr.password, enforcer.qr.salt.
 */
final class QiqoQrApi {
    private static final List<String> VEHICLES = List.of("CAR", "TRUCK", "PICKUP", "MOTORCYCLE");
    private static final List<String> PROVIDERS = List.of("DANA", "MIDTRANS", "GOPAY", "TCASH", "OVO", "SHOPEEPAY");

    private QiqoQrApi() {
    }

    static void register(BackendServer s) {
        s.route("POST", "/stub/qiqo/entry-qr", true, c -> {
            String iv = BackendServer.setting("enforcer.qr.iv", null);
            String password = BackendServer.setting("enforcer.qr.password", null);
            String salt = BackendServer.setting("enforcer.qr.salt", null);
            if (iv == null || password == null || salt == null) {
                throw new ApiError(503, "IllegalStateException", "QR key material is not set (enforcer.qr.iv, enforcer.qr.password, enforcer.qr.salt)");
            }
            JsonObject body = c.json();
            String merchant = Store.need(body, "merchantId");
            if (merchant.startsWith("62")) merchant = merchant.substring(2);
            int vehicle = VEHICLES.indexOf(Store.need(body, "vehicleType").toUpperCase(Locale.ROOT));
            int provider = PROVIDERS.indexOf(Store.need(body, "paymentProvider").toUpperCase(Locale.ROOT));
            if (vehicle < 0 || provider < 0) throw new ApiError(400, "ResourceInvalidException", "vehicleType or paymentProvider not supported");
            String expires = Store.str(body, "expiresAt");
            Instant until = expires == null ? Instant.now().plusSeconds(900) : expires.matches("\\d{2}:\\d{2}") ? null : Store.parseTime(expires, false);
            String hhmm = until == null ? expires : DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneOffset.UTC).format(until);
            boolean validated = body.has("validated") && body.get("validated").getAsBoolean();
            String plain = String.join("#", merchant, Store.need(body, "virtualCode"), String.valueOf(vehicle), String.valueOf(provider),
                    validated ? "1" : "0", Store.str(body, "couponCode") == null ? "" : Store.str(body, "couponCode"),
                    Store.str(body, "ticketNumber") == null ? "" : Store.str(body, "ticketNumber"), hhmm);
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 65536, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Base64.getDecoder().decode(iv)));
            JsonObject o = new JsonObject();
            o.addProperty("qr", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
            o.addProperty("expiresAt", hhmm);
            return Reply.json(o);
        });
    }
}
