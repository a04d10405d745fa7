// Stands in for the app's real back-end server: image upload (configuration storages), serving the
// stored files back (also for ServiceNonHeader.downloadFile), and a test hook that settles a payment.
package stubs.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Call;
import static stubs.backend.BackendServer.Reply;

final class StorageApi {
    private static final Pattern SAFE = Pattern.compile("[A-Za-z0-9._-]+");

    /** One multipart/form-data part; filename is null for plain fields. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    private StorageApi() {
    }

    static void register(BackendServer s) {
        Store db = s.store;
        // Multipart with one file part (the app names it "image"); answered with the file's url.
        s.route("POST", "/configuration/v1/storages", c -> {
            String type = c.q("type") == null ? "GENERAL" : c.q("type").replaceAll("[^A-Za-z0-9_-]", "_");
            for (Part p : parts(c)) {
                if (p.filename == null) continue;
                if (p.data.length == 0) throw new ApiError(400, "ResourceInvalidException", "The file is empty");
                String clean = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                String name = UUID.randomUUID() + "-" + clean;
                Path dir = db.storage.resolve(type);
                Files.createDirectories(dir);
                Files.write(dir.resolve(name), p.data);
                JsonObject o = new JsonObject();
                o.addProperty("url", c.baseUrl() + "/files/" + type + "/" + name);
                return Reply.json(o);
            }
            throw new ApiError(400, "ResourceInvalidException", "No file part in the upload");
        });
        s.route("GET", "/files/{type}/{name}", true, c -> {
            if (!SAFE.matcher(c.p("type")).matches() || !SAFE.matcher(c.p("name")).matches()) {
                throw new ApiError(400, "ResourceInvalidException", "Bad file name");
            }
            Path file = db.storage.resolve(c.p("type")).resolve(c.p("name"));
            if (!Files.isRegularFile(file)) throw new ApiError(404, "ResourceNotFoundException", "No file " + c.p("name"));
            String ct = Files.probeContentType(file);
            return Reply.bytes(Files.readAllBytes(file), ct == null ? guess(c.p("name")) : ct);
        });
        // Test hook standing in for the customer's payment provider: POST /stub/payments/{ref}/settle?status=SUCCESS|FAILED
        s.route("POST", "/stub/payments/{ref}/settle", true, c -> {
            JsonObject p = db.payments.get(c.p("ref"));
            if (p == null) throw new ApiError(404, "ResourceNotFoundException", "Payment " + c.p("ref") + " not found");
            String status = c.q("status") == null ? "SUCCESS" : c.q("status").toUpperCase(Locale.ROOT);
            if (!status.equals("SUCCESS") && !status.equals("FAILED")) throw new ApiError(400, "ResourceInvalidException", "status is SUCCESS or FAILED");
            db.settle(p, status);
            return Reply.json(p);
        });
    }

    private static String guess(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** Splits a multipart/form-data body at its boundary. */
    static List<Part> parts(Call c) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(c.contentType());
        if (!c.contentType().startsWith("multipart/") || !m.find()) {
            throw new ApiError(400, "ResourceInvalidException", "A multipart body is required");
        }
        byte[] body = c.body;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attribute(headers, "name");
            p.filename = attribute(headers, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            p.contentType = ct.find() ? ct.group(1).trim() : null;
            int dataEnd = next - 2; // CRLF before the next delimiter
            p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
