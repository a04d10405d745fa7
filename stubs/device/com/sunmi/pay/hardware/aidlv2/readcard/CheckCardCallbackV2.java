// Stand-in for the Sunmi PaySDK card-check callback AIDL
// (com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2): found an IC card (ATR), a contactless
// card (UUID), a magnetic card, or an error. Stub is the app side (an in-process binder).
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface CheckCardCallbackV2 extends IInterface {
    String DESCRIPTOR = "com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2";

    void findMagCard(Bundle info);

    void findICCard(String atr);

    void findRFCard(String uuid);

    void onError(int code, String message);

    void findICCardEx(Bundle info);

    void findRFCardEx(Bundle info);

    void onErrorEx(Bundle info);

    abstract class Stub extends Binder implements CheckCardCallbackV2 {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
