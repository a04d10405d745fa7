// Stand-in for a play-services-measurement internal holder (not served here): a kind and the two
// objects it is given; the Gservices lookup reads the Context it holds in n. In its script-engine
// role (c1_2(int), k) it evaluates the engine's values in a scope (ScriptScope).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class c1_2 {
    public final int kind;
    public final Object n;
    public final Object o;

    public c1_2(int kind, Object n, Object o) {
        this.kind = kind;
        this.n = n;
        this.o = o;
    }

    /** The script engine; kind is the deepest nesting of calls it evaluates. */
    public c1_2(int kind) {
        this(kind, null, null);
    }

    /**
     * Evaluates value in scope: a name reads the scope, a call evaluates its callee and arguments
     * and applies the function, a return carries its evaluated result, a block runs in a child
     * scope. Any other value is already evaluated.
     */
    public o_2 k(ScriptScope scope, o_2 value) {
        return evaluate(scope, value, 0);
    }

    private o_2 evaluate(ScriptScope scope, o_2 value, int depth) {
        if (depth > kind) {
            throw new IllegalStateException("Maximum call depth " + kind + " exceeded");
        }
        if (value instanceof p_2) {
            return scope.resolve((String) value.value);
        }
        if (value instanceof n_2) {
            n_2 call = (n_2) value;
            o_2 callee = evaluate(scope, call.callee, depth + 1);
            if (!(callee instanceof F3_2)) {
                throw new IllegalArgumentException(call.callee.value + " is not a function");
            }
            List<o_2> args = new ArrayList<>();
            for (o_2 arg : call.args) {
                args.add(evaluate(scope, arg, depth + 1));
            }
            return ((F3_2) callee).call(args);
        }
        if (value instanceof g_2) {
            return new g_2(evaluate(scope, ((g_2) value).result, depth + 1));
        }
        if (value instanceof e_2) {
            return scope.copy().executeList((e_2) value);
        }
        return value;
    }
}
