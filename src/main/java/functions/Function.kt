/*
 * Exposes RxJava 3's Function interface to the app as functions.Function.
 */
package functions

typealias Function<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
