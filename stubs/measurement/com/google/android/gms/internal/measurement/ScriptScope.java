// Stand-in (play-services-measurement script engine, not served): the scope a script runs in, as
// the engine uses it (the app's ComponentHolder kind 11 is one).
package com.google.android.gms.internal.measurement;

public interface ScriptScope {
    o_2 resolve(String name);

    ScriptScope copy();

    o_2 executeList(e_2 block);
}
