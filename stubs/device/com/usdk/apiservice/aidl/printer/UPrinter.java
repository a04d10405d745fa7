// Stand-in for the Ingenico/Landi USDK AIDL interface com.usdk.apiservice.aidl.printer.UPrinter (the
// terminal's thermal printer). Its members are those of P4.c (its R8 name); Stub is the service side
// and asInterface always hands out the proxy P4.a_2, because the app's print code casts the printer
// to that proxy and uses its binder field. Transactions: 1 printImage, 2 printLine, 3 printText,
// 4 feedPaper, 5 setLineSpacing, 6 reset, 8 cutPaper(mode), 18 startPrint.
package com.usdk.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface UPrinter extends P4.c {
    String DESCRIPTOR = "com.usdk.apiservice.aidl.printer.UPrinter";
    int TRANSACTION_printImage = 1;
    int TRANSACTION_printLine = 2;
    int TRANSACTION_printText = 3;
    int TRANSACTION_feedPaper = 4;
    int TRANSACTION_setLineSpacing = 5;
    int TRANSACTION_reset = 6;
    int TRANSACTION_cutPaper = 8;
    int TRANSACTION_startPrint = 18;

    abstract class Stub extends Binder implements UPrinter {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder binder) {
            if (binder == null) return null;
            return new P4.a_2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        protected abstract void cutPaper(int mode);

        protected abstract void startPrint();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_printImage:
                    printImage(data.createByteArray());
                    break;
                case TRANSACTION_printLine:
                    printLine(data.readString());
                    break;
                case TRANSACTION_printText: {
                    int align = data.readInt();
                    printText(align, data.readString());
                    break;
                }
                case TRANSACTION_feedPaper:
                    feedPaper(data.readInt());
                    break;
                case TRANSACTION_setLineSpacing:
                    setLineSpacing(data.readInt());
                    break;
                case TRANSACTION_reset:
                    reset();
                    break;
                case TRANSACTION_cutPaper:
                    cutPaper(data.readInt());
                    break;
                case TRANSACTION_startPrint:
                    startPrint();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }
}
