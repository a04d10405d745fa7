// Stand-in (play-services-measurement script engine, not served): statement helpers.
package com.google.android.gms.internal.measurement;


public final class d1_2 {
    private d1_2() {
    }

    /** The value a statement stands for (undefined for a missing statement). */
    public static o_2 d(W0_2 statement) {
        return statement == null || statement.expression == null ? o_2.b : statement.expression;
    }

    /** A statement runs only in a scope. */
    public static void q(ScriptScope scope) {
        if (scope == null) {
            throw new IllegalStateException("No scope to run the statement in");
        }
    }
}
