// Stand-in for the Ingenico/Landi USDK extension device service interface (R8 name S4.b_2,
// descriptor com.usdk.apiservice.extension.aidl.VDeviceService). The app only checks its type.
package S4;

public interface b_2 extends android.os.IInterface {
}
