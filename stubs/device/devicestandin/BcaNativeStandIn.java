// Stand-in for the BCA Flazz native library libnativelib.so (loaded by
// com.selvinor.library.valbelor.manager.bca_flazz.BCANativeLibrary: setConfigSAM, initializeSam,
// isBCACard, checkBalance, deductBalance). It runs the purse protocol of the stand-in card (BCA Flazz
// application 030000, DESFire-like ISO form) through the library's own APDU callbacks to the card
// and the PSAM. Answers: "0000" (ok), "1"/"0" (is a BCA card), the balance in decimal, and
// "0000|cardNumber;before;amount;after;certificate" for a deduction; "E" + status words on errors.
package devicestandin;

import java.util.Locale;

public final class BcaNativeStandIn {

    /** The library's APDU callbacks (sendApduToRfCard / sendApduToSAM): hex in, hex answer out. */
    public interface Transport {
        String toCard(String apdu) throws Exception;

        String toSam(String apdu, int slot) throws Exception;
    }

    private static final String AID = "030000";

    private final Transport transport;
    private String config;
    private int slot = -1;

    public BcaNativeStandIn(Transport transport) {
        this.transport = transport;
    }

    private static boolean ok(String answer) {
        return answer != null && (answer.endsWith("9100") || answer.endsWith("9000"));
    }

    private static String status(String answer) {
        return answer == null || answer.length() < 4 ? "E6F00" : "E" + answer.substring(answer.length() - 4);
    }

    private static String data(String answer) {
        return answer.substring(0, answer.length() - 4);
    }

    private static String lc(String data) {
        return String.format(Locale.ROOT, "%02X", data.length() / 2);
    }

    public String setConfigSAM(String data) {
        if (data == null || data.split(",").length != 3) return "E6700";
        config = data;
        return "0000";
    }

    public String initializeSam(int type) throws Exception {
        String answer = transport.toSam("8006000000", type);
        if (!ok(answer)) return status(answer);
        slot = type;
        return "0000";
    }

    public String isBCACard() throws Exception {
        return ok(transport.toCard("905A000003" + AID + "00")) ? "1" : "0";
    }

    private static int littleEndian(String hex) {
        int value = 0;
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            value = (value << 8) | Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return value;
    }

    public String checkBalance() throws Exception {
        String answer = transport.toCard("906C0000010000");
        if (!ok(answer) || data(answer).length() < 8) return status(answer);
        return Integer.toString(littleEndian(data(answer).substring(0, 8)));
    }

    public String deductBalance(int type, String cardData, long amount) throws Exception {
        if (config == null || slot < 0) return "E6985";
        String number = transport.toCard("90BD0000070000000008000000");
        if (!ok(number)) return status(number);
        String cardNumber = data(number);
        String before = checkBalance();
        if (before.startsWith("E")) return before;
        String challenge = transport.toCard("900A0000010000");
        if (challenge == null || !challenge.endsWith("91AF")) return status(challenge);
        // The PSAM answers the card's challenge for this card (number + uid (cardData) + challenge).
        if (cardData == null || cardData.length() != 14) return "E6A80";
        String authData = cardNumber + cardData + data(challenge);
        String auth = transport.toSam("80B20000" + lc(authData) + authData + "00", slot);
        if (!ok(auth)) return status(auth);
        String proof = transport.toCard("90AF0000" + lc(data(auth)) + data(auth) + "00");
        if (!ok(proof)) return status(proof);
        String value = String.format(Locale.ROOT, "%08X", Integer.reverseBytes((int) amount));
        String certData = cardNumber + value + StandInCard.Hex.of(config.getBytes());
        String certificate = transport.toSam("80B40000" + lc(certData) + certData + "00", slot);
        if (!ok(certificate)) return status(certificate);
        String debit = transport.toCard("90DC00000500" + value + "00");
        if (!ok(debit)) return status(debit);
        String commit = transport.toCard("90C7000000");
        if (!ok(commit)) return status(commit);
        String after = checkBalance();
        return "0000|" + cardNumber + ";" + before + ";" + amount + ";" + after + ";" + data(certificate);
    }
}
