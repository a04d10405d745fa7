// Stand-in (play-services-measurement script engine, not served): one statement of a script.
package com.google.android.gms.internal.measurement;

public final class W0_2 {
    public final o_2 expression;

    public W0_2(o_2 expression) {
        this.expression = expression;
    }
}
