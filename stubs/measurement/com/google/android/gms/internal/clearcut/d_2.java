// Stand-in for a phenotype flag of play-services-clearcut (not served here): b is the flag's key in
// the flag store. The debug flags (c) are the ones registered with this stand-in; g() tells whether
// any are, as the real one tells whether they can be read at all.
package com.google.android.gms.internal.clearcut;

import flags.FlagName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d_2 {
    private static final Map<String, Boolean> DEBUG_FLAGS = new ConcurrentHashMap<>();

    public final String b;

    public d_2(String b) {
        this.b = b;
    }

    public static void setDebugFlag(FlagName name, boolean value) {
        DEBUG_FLAGS.put(name.name, value);
    }

    public static boolean g() {
        return !DEBUG_FLAGS.isEmpty();
    }

    public static Object c(FlagName name) {
        Boolean value = DEBUG_FLAGS.get(name.name);
        return value != null && value;
    }
}
