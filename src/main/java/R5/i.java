/*
 * Context of g_2 elements keyed by h, supporting merge, lookup, fold and removal.
 */
package R5;

import a6.p_2;

public interface i {

    public i plus(i context);

    public g_2 get(h key);

    public Object fold(Object initial, p_2 operation);

    public i minusKey(h key);
}
