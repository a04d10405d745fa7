/*
 * Gives the RxJava 3 SingleObserver interface the local name SingleObserverContract here.
 */
package reactive

typealias SingleObserverContract<T> = io.reactivex.rxjava3.core.SingleObserver<T>
