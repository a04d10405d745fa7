// Stand-in (play-services-measurement script engine, not served): a name, read from the scope.
package com.google.android.gms.internal.measurement;

public final class p_2 extends o_2 {
    public p_2(String name) {
        super(name);
    }
}
