// Stand-in for the Ingenico/Landi USDK AIDL interface com.usdk.apiservice.aidl.device.UDeviceManager
// (terminal information); only the serial number is asked for (by ValbeLor.serialNumber).
package com.usdk.apiservice.aidl.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UDeviceManager extends IInterface {
    String DESCRIPTOR = "com.usdk.apiservice.aidl.device.UDeviceManager";
    int TRANSACTION_getSerialNo = 1;

    String getSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceManager asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UDeviceManager) return (UDeviceManager) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getSerialNo) {
                data.enforceInterface(DESCRIPTOR);
                String serial = getSerialNo();
                reply.writeNoException();
                reply.writeString(serial);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements UDeviceManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getSerialNo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSerialNo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
