// Stand-in for the Ingenico/Landi USDK limited service stub constant holder (R8 name U4.a_2,
// com.usdk.apiservice.limited DeviceServiceLimited.Stub): a = its first transaction code.
package U4;

public final class a_2 {
    public static final int a = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
