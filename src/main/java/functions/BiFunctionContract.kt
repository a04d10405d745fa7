/*
 * Exposes RxJava 3's BiFunction under the name BiFunctionContract for imports.
 */
package functions

typealias BiFunctionContract<T1, T2, R> = io.reactivex.rxjava3.functions.BiFunction<T1, T2, R>
