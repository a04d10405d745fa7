// Stand-in for the Sunmi PaySDK card reader AIDL (com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2):
// check for a card of a type (contactless card, PSAM0, SAM1, SAM2; the callback is told when found),
// cancel the check, and exchange one APDU with a card of a type (answer copied into recv, its length
// returned; negative on error). In the Sunmi PaySDK the service of the pay hardware package hands it
// out; here the binder bound with action sunmi.intent.action.PAY_HARDWARE is this interface.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReadCardOptV2 extends IInterface {
    String DESCRIPTOR = "com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2";

    void checkCard(int cardType, CheckCardCallbackV2 callback, int timeoutSeconds) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    int smartCardExchange(int cardType, byte[] apdu, byte[] recv) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ReadCardOptV2 {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** In-process only: the pay hardware service stand-in lives in the app's process. */
        public static ReadCardOptV2 asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ReadCardOptV2 ? (ReadCardOptV2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
