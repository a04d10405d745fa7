// Stand-in for the Ingenico/Landi USDK limited device service interface (R8 name U4.b_2,
// descriptor com.usdk.apiservice.limited.aidl.VDeviceService). The app only checks its type.
package U4;

public interface b_2 extends android.os.IInterface {
}
