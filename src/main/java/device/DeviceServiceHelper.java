/*
 * Holds static state for the extended device service: the shared mode-0 connection, an optional
 * reader and an optional listener. The connection reports bind results to onBindSuccess and
 * onBindFailed, which only log while a reader is set. Listener notifications go out through the
 * two notify methods, with state codes 1 and 2.
 */
package device;

import app.core.PsamCardReader;

import android.util.Log;

public abstract class DeviceServiceHelper {

    public static PsamCardReader service;

    public static final DeviceServiceConnection extendedConnection = new DeviceServiceConnection(0);

    /**
     * Told the outcome when the extended service cannot be bound: 1 unsupported, 2 bind failed.
     */
    public interface OnServiceListener {
        void onResult(int state);
    }

    public static OnServiceListener listener;

    public static void notifyUnsupported() {
        Log.d("DeviceHelper", "=> DeviceServiceExtend | unsupported by this USDK service");
        // The field is read once into a local, so a concurrent clear cannot null it between the
        // check and the call.
        OnServiceListener current = listener;
        if (current != null) current.onResult(1);
    }

    public static void notifyBindFailed() {
        Log.d("DeviceHelper", "=> bind DeviceServiceExtend fail");
        OnServiceListener current = listener;
        if (current != null) current.onResult(2);
    }

    public static void onBindFailed() {
        PsamCardReader current = service;
        if (current != null) {
            // The reader object itself serves as the lock, and the field is read again inside it.
            // If the field was cleared after the first check, nothing is logged.
            synchronized (current) {
                PsamCardReader locked = service;
                if (locked != null) {
                    locked.getClass();
                    Log.d("DeviceHelper","=> bind DeviceServiceExtend fail");
                }
            }
        }
    }

    public static void onBindSuccess() {
        PsamCardReader current = service;
        if (current != null) {
            synchronized (current) {
                PsamCardReader locked = service;
                if (locked != null) {
                    locked.getClass();
                    Log.d("DeviceHelper","=> DeviceServiceExtend | bindSuccess");
                }
            }
        }
    }
}
