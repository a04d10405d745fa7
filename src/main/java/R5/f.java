/*
 * Element that wraps a continuation and later releases the wrapped one.
 */
package R5;

public interface f extends g_2 {
    int a = 0;

    public abstract d_2 interceptContinuation(d_2 continuation);

    public abstract void releaseInterceptedContinuation(d_2 continuation);

}
