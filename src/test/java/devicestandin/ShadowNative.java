// Stand-in for the JNI library libnative-lib.so behind
// com.selvinor.enforcer.base_data.native_data.Native (QIQO QR key material). Under Robolectric the
// Native class is instrumented (robolectric.properties: instrumentedPackages), so its
// System.loadLibrary is a no-op and its native methods come here. The values come from settings
// (system property, else environment variable ENFORCER_QR_IV / _PASSWORD / _SALT): enforcer.qr.iv,
// enforcer.qr.password, enforcer.qr.salt - the same settings the back-end stand-in uses to make QR
// codes. No key is built in.
package devicestandin;

import android.content.Context;

import com.selvinor.enforcer.base_data.native_data.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Native.class)
public class ShadowNative {

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) {
            value = System.getenv(name.toUpperCase().replace('.', '_'));
        }
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("Setting " + name + " (system property) is not set");
        }
        return value;
    }

    @Implementation
    protected String ivSpecQiqo(Context context) {
        return setting("enforcer.qr.iv");
    }

    @Implementation
    protected String passwordQiqoQrKeyProd(Context context) {
        return setting("enforcer.qr.password");
    }

    @Implementation
    protected String saltQiqoQrKeyProd(Context context) {
        return setting("enforcer.qr.salt");
    }
}
