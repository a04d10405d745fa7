// Stand-in for the Ingenico/Landi USDK UPrinter.Stub.Proxy under its R8 name P4.a_2: every call is a
// transaction on the printer binder a. R8 names used by the app: A = printImage, B = printLine (code),
// C = printText, D = feedPaper, E = setLineSpacing, F = reset.
package P4;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.UPrinter;

public class a_2 implements UPrinter {
    public final IBinder a;

    public a_2(IBinder binder) {
        this.a = binder;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    private void call(int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(UPrinter.DESCRIPTOR);
            for (Object arg : args) {
                if (arg instanceof Integer) data.writeInt((Integer) arg);
                else if (arg instanceof byte[]) data.writeByteArray((byte[]) arg);
                else data.writeString((String) arg);
            }
            a.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void printImage(byte[] image) throws RemoteException {
        call(UPrinter.TRANSACTION_printImage, (Object) image);
    }

    @Override
    public void printLine(String code) throws RemoteException {
        // A null code is sent as the four-letter text "null", unlike an AIDL-generated proxy,
        // which writes the null string as it is.
        call(UPrinter.TRANSACTION_printLine, code == null ? "null" : code);
    }

    @Override
    public void printText(int align, String text) throws RemoteException {
        // A null text is likewise sent as "null" rather than as a null string.
        call(UPrinter.TRANSACTION_printText, align, text == null ? "null" : text);
    }

    @Override
    public void feedPaper(int lines) throws RemoteException {
        call(UPrinter.TRANSACTION_feedPaper, lines);
    }

    @Override
    public void setLineSpacing(int spacing) throws RemoteException {
        call(UPrinter.TRANSACTION_setLineSpacing, spacing);
    }

    @Override
    public void reset() throws RemoteException {
        call(UPrinter.TRANSACTION_reset);
    }

    public void A(byte[] image) throws RemoteException {
        printImage(image);
    }

    public void B(String code) throws RemoteException {
        printLine(code);
    }

    public void C(int align, String text) throws RemoteException {
        printText(align, text);
    }

    public void D(int lines) throws RemoteException {
        feedPaper(lines);
    }

    public void E(int spacing) throws RemoteException {
        setLineSpacing(spacing);
    }

    public void F() throws RemoteException {
        reset();
    }
}
