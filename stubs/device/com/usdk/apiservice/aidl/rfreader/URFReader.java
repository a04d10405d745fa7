// Stand-in for the Ingenico/Landi USDK AIDL interface com.usdk.apiservice.aidl.rfreader.URFReader
// (the contactless card reader). Transactions: 1 = search a card and activate it (the listener is an
// OnPassAndActiveListener binder: its transaction 1 carries the activation answer, 2 an error code),
// 2 = stop searching, 7 = exchange one APDU with the card (answer: M4.a_2), 15 = card serial number
// from the activation answer. ApduTransceiver and PassAndActiveListener make 7 and 15 as raw calls.
package com.usdk.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface URFReader extends IInterface {
    String DESCRIPTOR = "com.usdk.apiservice.aidl.rfreader.URFReader";
    String LISTENER_DESCRIPTOR = "com.usdk.apiservice.aidl.rfreader.OnPassAndActiveListener";
    int TRANSACTION_searchCardAndActivate = 1;
    int TRANSACTION_stopSearch = 2;
    int TRANSACTION_exchangeApdu = 7;
    int TRANSACTION_getCardSerialNo = 15;

    void searchCardAndActivate(IBinder listener, int timeoutSeconds) throws RemoteException;

    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements URFReader {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static URFReader asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof URFReader) return (URFReader) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        protected abstract M4.a_2 exchangeApdu(byte[] apdu);

        protected abstract byte[] getCardSerialNo(byte[] activationAnswer);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_searchCardAndActivate: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder listener = data.readStrongBinder();
                    int timeout = data.readInt();
                    searchCardAndActivate(listener, timeout);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopSearch:
                    data.enforceInterface(DESCRIPTOR);
                    stopSearch();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_exchangeApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    M4.a_2 result = exchangeApdu(data.createByteArray());
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getCardSerialNo: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] serial = getCardSerialNo(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(serial);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements URFReader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void searchCardAndActivate(IBinder listener, int timeoutSeconds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener);
                    data.writeInt(timeoutSeconds);
                    remote.transact(TRANSACTION_searchCardAndActivate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopSearch, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
