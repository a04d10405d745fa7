// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5.IWoyouService) under the
// readable name SunmiService holds it by. Same interface as G6.d_2 / G6.b_2; the further names the
// app's screens call map onto its members: printerInit / reset = reset, setCallback /
// registerCallback = setPrintCallback,
// enterPrinterBuffer = start a new job (reset), printOriginalImage = printBitmap, printQrCode /
// printQRCode / printBarcode = printTicketNumber, cutPaper / commitBuffer = commitPrint.
package printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import G6.a_2;

public interface PrinterService extends G6.b_2 {
    default void printerInit() throws RemoteException {
        reset();
    }

    default void printerInit(a_2 callback) throws RemoteException {
        reset();
        setPrintCallback(callback);
    }

    default void setCallback(a_2 callback) throws RemoteException {
        setPrintCallback(callback);
    }

    default void registerCallback(a_2 callback) throws RemoteException {
        setPrintCallback(callback);
    }

    default void enterPrinterBuffer() throws RemoteException {
        reset();
    }

    default void printOriginalImage(Bitmap bitmap, a_2 callback) throws RemoteException {
        printBitmap(bitmap, callback);
    }

    default void printQrCode(String data, a_2 callback) throws RemoteException {
        printTicketNumber(data, callback);
    }

    default void printQRCode(String data, a_2 callback) throws RemoteException {
        printTicketNumber(data, callback);
    }

    default void cutPaper(a_2 callback) throws RemoteException {
        commitPrint(callback);
    }

    default void printBarcode(String data, a_2 callback) throws RemoteException {
        printTicketNumber(data, callback);
    }

    default void commitBuffer(a_2 callback) throws RemoteException {
        commitPrint(callback);
    }
}
