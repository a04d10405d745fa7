// Stand-in for the Ingenico/Landi USDK extension service stub constant holder (R8 name S4.a_2,
// com.usdk.apiservice.extension VDeviceService.Stub): a = its first transaction code.
package S4;

public final class a_2 {
    public static final int a = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
