/*
 * Gives RxJava 3's functional Predicate interface the same name inside package rxfunctions.
 */
package rxfunctions

typealias Predicate<T> = io.reactivex.rxjava3.functions.Predicate<T>
