/*
 * Continuation contract: a context accessor plus resumeWith to deliver a result.
 */
package R5;

public interface d_2<T> {

    i getContext();

    void resumeWith(Object result);
}
