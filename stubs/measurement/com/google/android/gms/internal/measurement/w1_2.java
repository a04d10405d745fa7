// Stand-in (play-services-measurement script engine, not served): the modules scripts can require,
// by name.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public final class w1_2 {
    public final HashMap<String, Object> n;

    public w1_2(int capacity) {
        this.n = new HashMap<>(capacity);
    }
}
