// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5.IWoyouService) as the app
// calls it under R8 member names (R8 name G6.b_2): A = reset, B = commitPrint, C = lineWrap,
// D = printBitmap, E = printTicketNumber (QR), F = printText, G = setPrintCallback, H = setAlignment,
// I = setFontSize.
package G6;

import android.graphics.Bitmap;
import android.os.RemoteException;

public interface b_2 extends d_2 {
    default void A() throws RemoteException {
        reset();
    }

    default void B(a_2 callback) throws RemoteException {
        commitPrint(callback);
    }

    default void C(int lines, a_2 callback) throws RemoteException {
        lineWrap(lines, callback);
    }

    default void D(Bitmap bitmap, a_2 callback) throws RemoteException {
        printBitmap(bitmap, callback);
    }

    default void E(String ticketNumber, a_2 callback) throws RemoteException {
        printTicketNumber(ticketNumber, callback);
    }

    default void F(String text, a_2 callback) throws RemoteException {
        printText(text, callback);
    }

    default void G(a_2 callback) throws RemoteException {
        setPrintCallback(callback);
    }

    default void H(int alignment, a_2 callback) throws RemoteException {
        setAlignment(alignment, callback);
    }

    default void I(float size, a_2 callback) throws RemoteException {
        setFontSize(size, callback);
    }
}
