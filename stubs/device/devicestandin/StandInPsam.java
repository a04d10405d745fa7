// Stand-in for a PSAM (secure access module) in one of the terminal's SAM slots (USDK UPSamReader /
// Sunmi SAM slots). It answers the ValbeLor commands: the authentication answer to a card challenge
// (80 B2), the transaction certificate (80 B4), the SAM information (80 06: id and married flag) and
// the marriage with a terminal (80 08: answers the married code) and, once married, a BNI TapCash debit
// (80 11: card serial, card number, terminal, amount; answers the balance after it, the certificate the
// card in the field takes for that amount, and a counter). The "keys" are plain digests of the
// card data: no real key material.
package devicestandin;

import java.util.Arrays;

public final class StandInPsam {

    public final int slot;
    private int certificates;
    private String marriedTerminal;

    public StandInPsam(int slot) {
        this.slot = slot;
    }

    static byte[] authResponse(byte[] cardNumber, byte[] uid, byte[] challenge) {
        return StandInCard.digest("AUTH", cardNumber, uid, challenge);
    }

    private byte[] samId() {
        return Arrays.copyOf(StandInCard.digest("SAM", new byte[]{(byte) slot}), 8);
    }

    public synchronized boolean isMarried() {
        return marriedTerminal != null;
    }

    public synchronized int certificatesIssued() {
        return certificates;
    }

    /** Answers one command APDU; the answer ends with SW1 SW2. */
    public synchronized byte[] exchange(byte[] apdu) {
        if (apdu.length < 4 || (apdu[0] & 0xFF) != 0x80) return StandInCard.sw(0x6E, 0x00);
        int ins = apdu[1] & 0xFF;
        int lc = apdu.length > 5 ? apdu[4] & 0xFF : 0;
        // A body longer or shorter than Lc says is taken as sent (all bytes between Lc and Le).
        byte[] data = apdu.length >= 5 + lc ? Arrays.copyOfRange(apdu, 5, 5 + lc)
                : Arrays.copyOfRange(apdu, 5, Math.max(5, apdu.length - 1));
        switch (ins) {
            case 0xB2: {
                // card number (8) + uid (7) + challenge (8)
                if (data.length != 23) return StandInCard.sw(0x67, 0x00);
                byte[] answer = authResponse(Arrays.copyOfRange(data, 0, 8), Arrays.copyOfRange(data, 8, 15),
                        Arrays.copyOfRange(data, 15, 23));
                return StandInCard.concat(answer, StandInCard.sw(0x90, 0x00));
            }
            case 0xB4: {
                if (data.length == 0) return StandInCard.sw(0x67, 0x00);
                certificates++;
                byte[] cert = Arrays.copyOf(StandInCard.digest("CERT", data), 8);
                return StandInCard.concat(cert, StandInCard.sw(0x90, 0x00));
            }
            case 0x06: {
                byte[] info = new byte[29];
                System.arraycopy(samId(), 0, info, 0, 8);
                info[8] = (byte) (marriedTerminal != null ? 1 : 0);
                return StandInCard.concat(info, StandInCard.sw(0x90, 0x00));
            }
            case 0x08: {
                if (data.length == 0) return StandInCard.sw(0x67, 0x00);
                marriedTerminal = StandInCard.Hex.of(data);
                byte[] code = Arrays.copyOf(StandInCard.digest("MARRY", samId(), data), 8);
                return StandInCard.concat(code, StandInCard.sw(0x90, 0x00));
            }
            case 0x11: {
                if (marriedTerminal == null) return StandInCard.sw(0x69, 0x85);
                if (data.length < 21) return StandInCard.sw(0x67, 0x00);
                StandInCard card = StandInTerminal.card();
                byte[] number = Arrays.copyOfRange(data, 8, 16);
                if (card == null || !StandInCard.BNI_TAPCASH.equals(card.kind) || !Arrays.equals(number, card.numberBytes())) {
                    return StandInCard.sw(0x6A, 0x88);
                }
                // the amount (4 bytes, big-endian) stands before the last byte
                int amount = java.nio.ByteBuffer.wrap(data, data.length - 5, 4).getInt();
                certificates++;
                byte[] cert = Arrays.copyOf(StandInCard.digest("DEBIT", data, new byte[]{(byte) certificates}), 8);
                int after = card.certifyDebit(StandInCard.Hex.of(cert), amount) - amount;
                byte[] answer = new byte[19];
                answer[0] = (byte) (after >> 16);
                answer[1] = (byte) (after >> 8);
                answer[2] = (byte) after;
                System.arraycopy(cert, 0, answer, 3, 8);
                answer[18] = (byte) certificates;
                return StandInCard.concat(answer, StandInCard.sw(0x90, 0x00));
            }
            default:
                return StandInCard.sw(0x6D, 0x00);
        }
    }
}
