// Stand-in for a scope-bound step of the play-services-measurement script engine (not served here):
// given a value, it returns the scope that results.
package com.google.android.gms.internal.measurement;

public interface v_2 {
    Object d(o_2 value);
}
