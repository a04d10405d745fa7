// Stand-in (play-services-measurement script engine, not served): a block of statements, read by
// index.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class e_2 extends o_2 {
    private final List<o_2> statements;

    public e_2(List<o_2> statements) {
        super(null);
        this.statements = new ArrayList<>(statements);
    }

    /** The statements' indexes, in order. */
    public Iterator<Integer> v() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < statements.size(); i++) {
            indexes.add(i);
        }
        return indexes.iterator();
    }

    public o_2 s(int index) {
        return statements.get(index);
    }
}
