// Stand-in for the Ingenico/Landi USDK AIDL interface com.usdk.apiservice.aidl.UDeviceService (the
// terminal's device service, R8-renamed members as the app calls them: A = set log option, B =
// register, C = unregister). The sub-service getters are raw transactions made by
// IngenicoDeviceHelper: 3 = host/serial string, 6 = device manager, 9 = IC (PSAM) reader,
// 15 = printer, 16 = RF reader. Stub is the service side; devicestandin.StandInTerminal holds the
// in-process instance.
package com.usdk.apiservice.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UDeviceService extends IInterface {
    String DESCRIPTOR = "com.usdk.apiservice.aidl.UDeviceService";
    int TRANSACTION_setLogOption = 1;
    int TRANSACTION_register = 2;
    int TRANSACTION_unregister = 4;

    void A(Bundle option) throws RemoteException;

    void B(Bundle option, IBinder token) throws RemoteException;

    void C() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof UDeviceService) return (UDeviceService) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The sub-service answers of transactions 3, 6, 9, 15 and 16. */
        protected abstract String host();

        protected abstract IBinder deviceManager();

        protected abstract IBinder icReader(int deviceType, Bundle option);

        protected abstract IBinder printer();

        protected abstract IBinder rfReader(Bundle option);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_setLogOption:
                    data.enforceInterface(DESCRIPTOR);
                    A(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle option = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    B(option, data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    C();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(host());
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeStrongBinder(deviceManager());
                    return true;
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    int deviceType = data.readInt();
                    // When the flag is 0 this stub hands icReader a new empty Bundle, whereas
                    // AIDL-generated code passes null.
                    Bundle opt = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                    reply.writeNoException();
                    reply.writeStrongBinder(icReader(deviceType, opt));
                    return true;
                }
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeStrongBinder(printer());
                    return true;
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    // Here too a missing option becomes an empty Bundle rather than null.
                    Bundle opt = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                    reply.writeNoException();
                    reply.writeStrongBinder(rfReader(opt));
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements UDeviceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Bundle option, IBinder token, boolean withToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code != TRANSACTION_unregister) {
                        if (option != null) {
                            data.writeInt(1);
                            option.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    if (withToken) data.writeStrongBinder(token);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void A(Bundle option) throws RemoteException {
                call(TRANSACTION_setLogOption, option, null, false);
            }

            @Override
            public void B(Bundle option, IBinder token) throws RemoteException {
                call(TRANSACTION_register, option, token, true);
            }

            @Override
            public void C() throws RemoteException {
                call(TRANSACTION_unregister, null, null, false);
            }
        }
    }
}
