// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5.IWoyouService) under its R8
// name G6.d_2, with the members the app's print code calls: reset the printer, set the callback,
// feed lines, print a bitmap, set alignment and font size, print text, print the ticket number as a
// QR code, and commit the job (print and cut).
package G6;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface d_2 extends IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    void reset() throws RemoteException;

    void setPrintCallback(a_2 callback) throws RemoteException;

    void lineWrap(int lines, a_2 callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, a_2 callback) throws RemoteException;

    void setAlignment(int alignment, a_2 callback) throws RemoteException;

    void setFontSize(float size, a_2 callback) throws RemoteException;

    void printText(String text, a_2 callback) throws RemoteException;

    void printTicketNumber(String ticketNumber, a_2 callback) throws RemoteException;

    void commitPrint(a_2 callback) throws RemoteException;
}
