// Stand-in for the Sunmi IWoyouService.Stub transaction constants: the first transaction code; the
// members follow in the order of G6.d_2 (reset = FIRST_TRANSACTION ... commitPrint = +8).
package printer;

public final class ServiceConstants {
    public static final int FIRST_TRANSACTION = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
