/*
 * Serves incoming Binder calls for a flag provider. Each transaction code reads its arguments from
 * the Parcel in a fixed order, calls the matching method on this object cast to e_2, and writes a
 * no-exception header followed by the result. Codes 1 to 5 cover init and the boolean, int, long
 * and string flag reads, and any other code returns false.
 */
package R0;

import L0.d_2;
import L0.e_2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a_2 extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean defaultValue = false;
        boolean handled;
        // Codes above 16777215 are offered to Binder's own handling first. Lower codes must carry
        // this interface's descriptor token, which enforceInterface checks before any argument is
        // read.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) return true;

        // The cast requires the concrete subclass to be an e_2; any other subclass throws
        // ClassCastException here.
        d_2 provider = (e_2) this;
        switch (code) {
            case 1:
                provider.init(J0.b_2.D(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 2:
                String flagName = data.readString();
                int stubFlag = b_2.a;
                // The default arrives as an int, and any nonzero value means true: 1 gives true
                // and 0 gives false.
                if (data.readInt() != 0) {
                    defaultValue = true;
                }
                boolean boolValue = provider.getBooleanFlagValue(flagName, defaultValue, data.readInt());
                reply.writeNoException();
                reply.writeInt(boolValue ? 1 : 0);
                break;
            case 3:
                // Arguments are read left to right, so the caller must write the name, then the
                // default, then the trailing int, in that order.
                int intValue = provider.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(intValue);
                break;
            case 4:
                long longValue = provider.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(longValue);
                break;
            case 5:
                String stringValue = provider.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringValue);
                break;
            default:
                return false;
        }
        return true;
    }
}
