// Stand-in (play-services-measurement script engine, not served): the platform the script runs on.
package com.google.android.gms.internal.measurement;

public final class b0_2 extends o_2 {
    public static final b0_2 m = new b0_2();

    private b0_2() {
        super("android");
    }
}
