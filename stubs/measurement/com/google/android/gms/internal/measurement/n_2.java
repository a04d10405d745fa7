// Stand-in (play-services-measurement script engine, not served): a call of callee with args.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class n_2 extends o_2 {
    public final o_2 callee;
    public final List<o_2> args;

    public n_2(o_2 callee, List<o_2> args) {
        super(callee.value);
        this.callee = callee;
        this.args = args;
    }
}
