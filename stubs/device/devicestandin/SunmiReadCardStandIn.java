// Stand-in for the Sunmi pay hardware card reader (ReadCardOptV2): PSAMs in the SAM slots
// (PSAM0 = slot 1, SAM1 = slot 2, SAM2 = slot 3) are always present; a contactless check waits for a
// card in the field (StandInTerminal.presentCard). APDUs go to that PSAM or card; the card gets the
// native (unwrapped) command form the Sunmi branch of the app sends.
package devicestandin;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;

public final class SunmiReadCardStandIn extends ReadCardOptV2.Stub {
    private CheckCardCallbackV2 waitingRf;

    private static int slotOf(int cardType) {
        if (cardType == AidlConstants.CardType.PSAM0.value) return 1;
        if (cardType == AidlConstants.CardType.SAM1.value) return 2;
        if (cardType == AidlConstants.CardType.SAM2.value) return 3;
        return -1;
    }

    @Override
    public void checkCard(int cardType, CheckCardCallbackV2 callback, int timeoutSeconds) {
        int slot = slotOf(cardType);
        if (slot > 0) {
            callback.findICCard("3B" + StandInCard.Hex.of(new byte[]{(byte) slot}));
            return;
        }
        if (cardType != AidlConstants.CardType.NFC.value) {
            callback.onError(-1, "card type not supported");
            return;
        }
        StandInCard card = StandInTerminal.card();
        if (card != null) {
            callback.findRFCard(StandInCard.Hex.of(card.uid()));
        } else {
            synchronized (this) {
                waitingRf = callback;
            }
        }
    }

    void cardPresented(StandInCard card) {
        CheckCardCallbackV2 callback;
        synchronized (this) {
            callback = waitingRf;
            waitingRf = null;
        }
        if (callback != null) callback.findRFCard(StandInCard.Hex.of(card.uid()));
    }

    @Override
    public synchronized void cancelCheckCard() {
        waitingRf = null;
    }

    @Override
    public int smartCardExchange(int cardType, byte[] apdu, byte[] recv) {
        byte[] answer;
        int slot = slotOf(cardType);
        if (slot > 0) {
            answer = StandInTerminal.psam(slot).exchange(apdu);
        } else {
            StandInCard card = StandInTerminal.card();
            if (card == null) return -1;
            answer = card.exchange(apdu);
        }
        int length = Math.min(answer.length, recv.length);
        System.arraycopy(answer, 0, recv, 0, length);
        return length;
    }
}
