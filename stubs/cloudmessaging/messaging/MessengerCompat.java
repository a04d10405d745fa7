// Stand-in for the IMessengerCompat client of play-services-cloud-messaging (its proxy constructor
// is not public): it keeps the remote messenger's binder it is given.
package messaging;

import android.os.IBinder;

public final class MessengerCompat {
    public final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
