// Stand-in for the Sunmi IWoyouService.Stub.Proxy: each call is a transaction on the printer service
// binder (codes ServiceConstants.FIRST_TRANSACTION + index in the order of G6.d_2), the callback sent
// as its binder.
package printer;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import G6.a_2;
import android.os.IBinder;

public class IWoyouServiceProxy implements PrinterService {

    /** The remote printer service binder; set before the first call. */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    private void call(int index, a_2 callback, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (Object arg : args) {
                if (arg instanceof Integer) data.writeInt((Integer) arg);
                else if (arg instanceof Float) data.writeFloat((Float) arg);
                else if (arg instanceof Bitmap) {
                    data.writeInt(1);
                    ((Bitmap) arg).writeToParcel(data, 0);
                } else if (arg == null) data.writeInt(0);
                else data.writeString((String) arg);
            }
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            binder.transact(ServiceConstants.FIRST_TRANSACTION + index, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        call(0, null);
    }

    @Override
    public void setPrintCallback(a_2 callback) throws RemoteException {
        call(1, callback);
    }

    @Override
    public void lineWrap(int lines, a_2 callback) throws RemoteException {
        call(2, callback, lines);
    }

    @Override
    public void printBitmap(Bitmap bitmap, a_2 callback) throws RemoteException {
        call(3, callback, bitmap);
    }

    @Override
    public void setAlignment(int alignment, a_2 callback) throws RemoteException {
        call(4, callback, alignment);
    }

    @Override
    public void setFontSize(float size, a_2 callback) throws RemoteException {
        call(5, callback, size);
    }

    @Override
    public void printText(String text, a_2 callback) throws RemoteException {
        // A null text goes out as the four-character string "null", as printTicketNumber does too,
        // whereas an AIDL-generated proxy passes the null itself to Parcel.writeString.
        call(6, callback, text == null ? "null" : text);
    }

    @Override
    public void printTicketNumber(String ticketNumber, a_2 callback) throws RemoteException {
        call(7, callback, ticketNumber == null ? "null" : ticketNumber);
    }

    @Override
    public void commitPrint(a_2 callback) throws RemoteException {
        call(8, callback);
    }
}
