// Stand-in (play-services-measurement script engine, not served): a return, which ends a block.
package com.google.android.gms.internal.measurement;

public final class g_2 extends o_2 {
    public final o_2 result;

    public g_2(o_2 result) {
        super(result == null ? null : result.value);
        this.result = result;
    }
}
