// Stand-in (play-services-measurement script engine, not served): a number value.
package com.google.android.gms.internal.measurement;

public final class h extends o_2 {
    public h(Double number) {
        super(number);
    }
}
