/*
 * Registry of class-keyed entries kept in one list and read under the instance lock. Lookups scan
 * the list in order and take the first entry whose source class accepts the requested class, so
 * earlier entries take priority. A transcoder lookup returns the identity transcoder when no
 * conversion is needed and throws when nothing matches.
 */
package R;

import D.k;

import java.util.ArrayList;

public final class c {
    public final ArrayList a;

    /**
     * The kind argument does not change the result; every branch starts with an empty list.
     */
    public c(int kind) {
        switch (kind) {
            case 1:
                a = new ArrayList<>();
                return;
            case 2:
                a = new ArrayList<>();
                return;
            default:
                a = new ArrayList<>();
                return;
        }
    }

    /**
     * Returns null when no entry matches, including when the list is empty.
     */
    public synchronized k a(Class resourceClass) {
        int size = a.size();
        for (int index = 0; index < size; index++) {
            U.d_2 entry = (U.d_2) a.get(index);
            if (entry.a.isAssignableFrom(resourceClass)) {
                return entry.b;
            }
        }
        return null;
    }

    public synchronized  <Z,R>a_2 b(
            Class<Z>transcoder,
            Class<R>tran){
        // When the source is already assignable to the target, the shared identity transcoder
        // d_2.n is returned without scanning the list.
        if(tran.isAssignableFrom(transcoder)){
            return d_2.n;
        }
        for(b_2 entry:(ArrayList<b_2>) a){
            if(entry.a.isAssignableFrom(transcoder)&&tran.isAssignableFrom(entry.b)){
                return entry.c;
            }

        }
        // Throws instead of returning null, so callers never receive a null transcoder.
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " +transcoder + " to " + tran
        );
    }

    public synchronized <Z, R> ArrayList<Class<R>> c(
            Class<Z> dataClass, Class<R> transcodeClass){
        ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
        // A data class that is already assignable to the target gives a one-element list and skips
        // the scan.
        if(transcodeClass.isAssignableFrom(dataClass)){
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;

        }
        for(b_2 entry:(ArrayList<b_2>) a){
            if(entry.a.isAssignableFrom(dataClass)&&transcodeClass.isAssignableFrom(entry.b)){
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }
}
