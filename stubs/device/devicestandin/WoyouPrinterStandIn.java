// Stand-in for the Sunmi printer service (woyou.aidlservice.jiuiv5, IWoyouService) as an in-process
// binder: answers the proxy's transactions and writes every print step on the terminal's paper
// (PrintLog); commitPrint cuts the paper and reports the print result (0) to the callback.
package devicestandin;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import G6.a_2;
import binder.BinderStub;
import printer.PrinterService;
import printer.ServiceConstants;

public final class WoyouPrinterStandIn extends BinderStub implements PrinterService {
    private final PrintLog paper;
    private a_2 callback;
    /**
     * Font size and alignment are only stored here and never read, so the text written to PrintLog
     * keeps no layout, whereas the Sunmi printer service applies both to the text that follows.
     */
    private float fontSize;
    private int alignment;

    WoyouPrinterStandIn(PrintLog paper) {
        this.paper = paper;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void reset() {
        fontSize = 0f;
        alignment = 0;
    }

    @Override
    public void setPrintCallback(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public void lineWrap(int lines, a_2 callback) {
        paper.feed(lines);
    }

    @Override
    public void printBitmap(Bitmap bitmap, a_2 callback) {
        paper.bitmap(bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Override
    public void setAlignment(int alignment, a_2 callback) {
        this.alignment = alignment;
    }

    @Override
    public void setFontSize(float size, a_2 callback) {
        this.fontSize = size;
    }

    @Override
    public void printText(String text, a_2 callback) {
        paper.text(text);
    }

    @Override
    public void printTicketNumber(String ticketNumber, a_2 callback) {
        paper.code(ticketNumber);
    }

    @Override
    public void commitPrint(a_2 callback) {
        paper.cut();
        a_2 target = callback != null ? callback : this.callback;
        // The callback always gets the fixed code 0 and an empty message, whatever was printed,
        // while the Sunmi printer service reports the printer's actual outcome.
        if (target != null) target.onPrintResult(0, "");
    }

    private static a_2 callbackOf(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(a_2.DESCRIPTOR);
        if (local instanceof a_2) return (a_2) local;
        return new RemoteCallback(binder);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        int index = code - ServiceConstants.FIRST_TRANSACTION;
        if (index < 0 || index > 8) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        switch (index) {
            case 0:
                data.readStrongBinder();
                reset();
                break;
            case 1:
                setPrintCallback(callbackOf(data.readStrongBinder()));
                break;
            case 2: {
                int lines = data.readInt();
                lineWrap(lines, callbackOf(data.readStrongBinder()));
                break;
            }
            case 3: {
                Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                printBitmap(bitmap, callbackOf(data.readStrongBinder()));
                break;
            }
            case 4: {
                int value = data.readInt();
                setAlignment(value, callbackOf(data.readStrongBinder()));
                break;
            }
            case 5: {
                float size = data.readFloat();
                setFontSize(size, callbackOf(data.readStrongBinder()));
                break;
            }
            case 6: {
                String text = data.readString();
                printText(text, callbackOf(data.readStrongBinder()));
                break;
            }
            case 7: {
                String text = data.readString();
                printTicketNumber(text, callbackOf(data.readStrongBinder()));
                break;
            }
            default:
                commitPrint(callbackOf(data.readStrongBinder()));
                break;
        }
        reply.writeNoException();
        return true;
    }

    /** A callback living in another process: transaction 4 carries the print result. */
    private static final class RemoteCallback implements a_2 {
        private final IBinder remote;

        RemoteCallback(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private void send(int code, Integer number, String text) {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (number != null) data.writeInt(number);
                if (text != null || code != 1) data.writeString(text);
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException ignored) {
                // the caller is gone: nobody to tell
            } finally {
                data.recycle();
            }
        }

        @Override
        public void onReturnBoolean(boolean value) {
            send(1, value ? 1 : 0, null);
        }

        @Override
        public void onReturnString() {
            send(2, null, "");
        }

        @Override
        public void onRaiseException(String message) {
            send(3, 0, message);
        }

        @Override
        public void onPrintResult(int code, String message) {
            send(4, code, message);
        }
    }
}
