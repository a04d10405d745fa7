// Stand-in for the Ingenico/Landi USDK contactless reader object (URFReader): a card search waits
// for a card in the field (StandInTerminal.presentCard) and then calls the OnPassAndActiveListener
// binder with the activation answer (card UID); APDUs go to the card in the field; no card answers
// 6A 82 (and the search listener gets error code -1 on stop).
package devicestandin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.usdk.apiservice.aidl.rfreader.URFReader;

public final class UsdkRfReaderStandIn extends URFReader.Stub {
    private IBinder waitingListener;

    @Override
    public void searchCardAndActivate(IBinder listener, int timeoutSeconds) {
        StandInCard card = StandInTerminal.card();
        if (card != null) {
            notifyFound(listener, card);
        } else {
            synchronized (this) {
                waitingListener = listener;
            }
        }
    }

    @Override
    public synchronized void stopSearch() {
        waitingListener = null;
    }

    void cardPresented(StandInCard card) {
        IBinder listener;
        synchronized (this) {
            listener = waitingListener;
            waitingListener = null;
        }
        if (listener != null) notifyFound(listener, card);
    }

    private void notifyFound(IBinder listener, StandInCard card) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(LISTENER_DESCRIPTOR);
            data.writeByteArray(card.uid());
            listener.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            Log.e("URFReader", "listener gone", e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    protected M4.a_2 exchangeApdu(byte[] apdu) {
        StandInCard card = StandInTerminal.card();
        if (card == null) return new M4.a_2(new byte[0], (byte) 0x6A, (byte) 0x82);
        return M4.a_2.fromAnswer(card.exchange(apdu));
    }

    @Override
    protected byte[] getCardSerialNo(byte[] activationAnswer) {
        return activationAnswer;
    }
}
