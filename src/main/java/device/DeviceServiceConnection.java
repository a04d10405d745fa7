/*
 * Receives bind and unbind callbacks for one of two device services, chosen by mode at
 * construction. Mode 0 selects the extended service and any other value selects the limited one.
 * On connect it logs, checks the binder for a same-process interface of the expected type, and
 * reports success to the matching helper. On disconnect it reports failure to that same helper.
 */
package device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import limited.DeviceServiceLimitedHelper;

public final class DeviceServiceConnection implements ServiceConnection {

    /**
     * Fixed for each instance, so one connection always routes its callbacks to the same helper.
     */
    public final int mode;

    public DeviceServiceConnection(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (mode){
            case 0: {
                Log.d("DeviceServiceExtend", "/// onServiceConnected | bind extended Device Service successfully");
                int stubFlag = S4.a_2.a;
                if (iBinder != null) {
                    // queryLocalInterface returns an object only when the service runs in this
                    // process; a remote binder gives null, and the type check is then skipped.
                    IInterface localInterface = iBinder.queryLocalInterface("com.usdk.apiservice.extension.aidl.VDeviceService");
                    if (localInterface != null && localInterface instanceof S4.b_2) {
                        S4.b_2 extendedService = (S4.b_2) localInterface;
                    }
                }
                // Success is reported even when the binder is null or is not of the expected type.
                DeviceServiceHelper.onBindSuccess();
                break;
            }
            default: {
                Log.d("DeviceServiceLimited", "/// onServiceConnected | bind limited Device Service successfully");
                int stubFlag = U4.a_2.a;
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.usdk.apiservice.limited.aidl.VDeviceService");
                    if (localInterface != null && localInterface instanceof U4.b_2) {
                        U4.b_2 limitedService = (U4.b_2) localInterface;
                    }
                }
                DeviceServiceLimitedHelper.onBindSuccess();
                break;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (mode){
            case 0:
                DeviceServiceHelper.onBindFailed();
                break;
            default:
                DeviceServiceLimitedHelper.onBindFailed();
                break;
        }
    }
}
