// Stand-in for the Ingenico/Landi USDK printer interface (com.usdk.apiservice.aidl.printer.UPrinter)
// under its R8 name P4.c, as ValbeLor.printReceipt hands it to the app's print lambdas: print an image
// (PNG/bitmap bytes), print a code (QR of a line), print text with an alignment, feed paper, set line
// spacing, reset the format. The app adds raw transactions 8 (cut paper, mode) and 18 (start print).
package P4;

import android.os.IInterface;
import android.os.RemoteException;

public interface c extends IInterface {
    void printImage(byte[] image) throws RemoteException;

    void printLine(String code) throws RemoteException;

    void printText(int align, String text) throws RemoteException;

    void feedPaper(int lines) throws RemoteException;

    void setLineSpacing(int spacing) throws RemoteException;

    void reset() throws RemoteException;
}
