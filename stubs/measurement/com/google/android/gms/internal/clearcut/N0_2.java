// Stand-in for the Gservices content observer of play-services (not served here): any change to the
// observed values marks the Gservices cache stale, so the next lookup clears it.
package com.google.android.gms.internal.clearcut;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.X0;

public final class N0_2 extends ContentObserver {
    public final int kind;

    public N0_2(int kind, Handler handler) {
        super(handler);
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        X0.d.set(true);
    }
}
