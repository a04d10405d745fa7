// Stand-in for the Gservices value cache of play-services-measurement (not served here): the
// content URI read, the per-type caches, the "changed" flag a content observer sets, and the token
// that keeps a stale query from filling a cache that was cleared meanwhile.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class X0 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final HashMap<String, Boolean> f = new HashMap<>();
    public static final HashMap<String, Integer> g = new HashMap<>();
    public static final HashMap<String, Long> h = new HashMap<>();
    public static final HashMap<String, Float> i = new HashMap<>();
    public static Object j;
    /** Key prefixes preloaded in bulk; none here. */
    public static final String[] k = new String[0];

    private X0() {
    }

    /** Stores a queried value, unless the cache was reset since the query began (token changed). */
    public static void a(Object token, String key, String value) {
        synchronized (X0.class) {
            if (token == j && e != null) {
                e.put(key, value);
            }
        }
    }
}
