// Stand-in for the Ingenico/Landi USDK AIDL interface com.usdk.apiservice.aidl.icreader.UPSamReader
// (a PSAM slot reader). A = exchange one APDU (R8 name as the app calls it), answered with the
// M4.a_2 result parcelable.
package com.usdk.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UPSamReader extends IInterface {
    String DESCRIPTOR = "com.usdk.apiservice.aidl.icreader.UPSamReader";
    int TRANSACTION_exchangeApdu = 1;

    M4.a_2 A(byte[] apdu) throws RemoteException;

    abstract class Stub extends Binder implements UPSamReader {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPSamReader asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UPSamReader) return (UPSamReader) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_exchangeApdu) {
                data.enforceInterface(DESCRIPTOR);
                M4.a_2 result = A(data.createByteArray());
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements UPSamReader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public M4.a_2 A(byte[] apdu) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apdu);
                    remote.transact(TRANSACTION_exchangeApdu, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? M4.a_2.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
