// Stand-in for the Sunmi printer service callback AIDL (woyou.aidlservice.jiuiv5.ICallback) under its
// R8 name G6.a_2: a boolean result, a string result, an exception message and the print result
// (code 0 = printed). The printer stand-in calls it; transactions 1..4 in that order when remote.
package G6;

import android.os.IInterface;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

    void onReturnBoolean(boolean value);

    void onReturnString();

    void onRaiseException(String message);

    void onPrintResult(int code, String message);
}
