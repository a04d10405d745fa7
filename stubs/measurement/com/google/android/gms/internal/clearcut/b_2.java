// Stand-in for the phenotype flag store of play-services-clearcut (not served here): it holds the
// flag values it is given; b() reads them afresh, e caches the map read, d guards that cache.
package com.google.android.gms.internal.clearcut;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public final Object d = new Object();
    public volatile Map<String, String> e;
    private final Map<String, String> values;

    public b_2(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> b() {
        return new HashMap<>(values);
    }
}
