// Stand-in for a value of the play-services-measurement script engine (not served here): a value
// holder; b is the engine's "undefined" value. Expression nodes (p_2, n_2, g_2, ...) extend it.
package com.google.android.gms.internal.measurement;

public class o_2 {
    public static final o_2 b = new o_2(null);

    public final Object value;

    public o_2(Object value) {
        this.value = value;
    }
}
