// Stand-in (play-services-measurement script engine, not served): the "require" function, which
// hands out a registered module by its name (undefined when none is registered).
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class F3_2 extends o_2 {
    public final w1_2 modules;

    public F3_2(w1_2 modules) {
        super("require");
        this.modules = modules;
    }

    public o_2 call(List<o_2> args) {
        if (args.isEmpty() || args.get(0).value == null) {
            throw new IllegalArgumentException("require needs a module name");
        }
        Object module = modules.n.get(String.valueOf(args.get(0).value));
        if (module == null) {
            return o_2.b;
        }
        return module instanceof o_2 ? (o_2) module : new o_2(module);
    }
}
