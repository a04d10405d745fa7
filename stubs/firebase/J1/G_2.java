// Stand-in for firebase-messaging's WithinAppServiceConnection.BindRequest (package-private there):
// the intent handed to the messaging service and the task finished when it has been handled.
package J1;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class G_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public G_2(Intent a) {
        this.a = a;
    }
}
