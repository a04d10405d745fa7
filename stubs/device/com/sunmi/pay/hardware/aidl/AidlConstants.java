// Stand-in for the Sunmi PaySDK constants (com.sunmi.pay.hardware.aidl.AidlConstants): the card
// types a card check or APDU exchange names (contactless card, PSAM slot 0, SAM slots 1 and 2).
package com.sunmi.pay.hardware.aidl;

public final class AidlConstants {
    public enum CardType {
        NFC(4),
        PSAM0(16),
        SAM1(32),
        SAM2(64);

        public final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
