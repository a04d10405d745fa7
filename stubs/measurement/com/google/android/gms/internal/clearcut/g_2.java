// Stand-in for the phenotype flag-value source of play-services-clearcut (not served here): one
// call reads the current value.
package com.google.android.gms.internal.clearcut;

public interface g_2 {
    Object a();
}
