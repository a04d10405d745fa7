// Stand-in for a play-services-measurement internal holder (not served here): a kind and the two
// objects it is given; the Gservices lookup reads the Context it holds in n.
package com.google.android.gms.internal.measurement;

public final class c1_2 {
    public final int kind;
    public final Object n;
    public final Object o;

    public c1_2(int kind, Object n, Object o) {
        this.kind = kind;
        this.n = n;
        this.o = o;
    }
}
