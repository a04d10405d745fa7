// Stand-in for the Sunmi printer service callback AIDL (woyou.aidlservice.jiuiv5.ICallback) in its
// full form, as MilaZaFragment implements it (PrinterCallback.Stub): run result, returned string,
// raised exception (code, message) and print result. Stub is an in-process binder that is also the
// G6.a_2 form the printer service calls (that form carries no exception code: it arrives as -1),
// and decodes the remote transactions 1..4.
package app.printer.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrinterCallback extends IInterface {

    void onRunResult(boolean isSuccess);

    void onReturnString(String result);

    void onRaiseException(int code, String msg);

    void onPrintResult(int code, String msg);

    abstract class Stub extends Binder implements PrinterCallback, G6.a_2 {
        public Stub() {
            attachInterface(this, G6.a_2.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public final void onReturnBoolean(boolean value) {
            onRunResult(value);
        }

        @Override
        public final void onReturnString() {
            onReturnString("");
        }

        @Override
        public final void onRaiseException(String message) {
            onRaiseException(-1, message);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(G6.a_2.DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    onRunResult(data.readInt() != 0);
                    break;
                case 1:
                    onReturnString(data.readString());
                    break;
                case 2: {
                    int exceptionCode = data.readInt();
                    onRaiseException(exceptionCode, data.readString());
                    break;
                }
                default: {
                    int resultCode = data.readInt();
                    onPrintResult(resultCode, data.readString());
                    break;
                }
            }
            return true;
        }
    }
}
