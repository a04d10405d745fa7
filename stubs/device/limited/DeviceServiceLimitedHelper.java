// Stand-in for the USDK sample helper that binds the limited device service
// (com.usdk.apiservice.limited), twin of the app's device.DeviceServiceHelper: the connection used
// for the bind, the listener told about the outcome, and the outcome callbacks (unsupported service
// version, bind failed, bind succeeded). The app calls it under two names
// (DeviceServiceLimitedHelper, LimitedDeviceServiceHelper); this is the one class.
package limited;

import android.util.Log;

import device.DeviceServiceConnection;

public abstract class DeviceServiceLimitedHelper {

    /** Told the outcome of binding the limited service. */
    public interface OnServiceListener {
        void onResult(int state);
    }

    public static final int STATE_BOUND = 0;
    public static final int STATE_UNSUPPORTED = 1;
    public static final int STATE_BIND_FAILED = 2;

    public static OnServiceListener listener;

    /** Mode 1: its callbacks report back to this helper. */
    public static final DeviceServiceConnection connection = new DeviceServiceConnection(1);

    private static void notifyState(int state) {
        OnServiceListener current = listener;
        if (current != null) current.onResult(state);
    }

    public static void notifyUnsupported() {
        Log.d("DeviceHelper", "=> DeviceServiceLimited | unsupported by this USDK service");
        notifyState(STATE_UNSUPPORTED);
    }

    public static void notifyBindFailed() {
        Log.d("DeviceHelper", "=> bind DeviceServiceLimited fail");
        notifyState(STATE_BIND_FAILED);
    }

    public static void onBindSuccess() {
        Log.d("DeviceHelper", "=> DeviceServiceLimited | bindSuccess");
        notifyState(STATE_BOUND);
    }

    public static void onBindFailed() {
        notifyBindFailed();
    }
}
