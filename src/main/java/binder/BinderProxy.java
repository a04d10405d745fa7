/*
 * Client-side ServiceInterface that hands back the raw IBinder stored in binder.
 */
package binder;

import android.os.IBinder;

// binder interface proxy

public final class BinderProxy implements ServiceInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
