/*
 * Gives the RxJava 3 ObservableSource interface a local name within this package.
 */
package reactive

typealias ObservableSource<T> = io.reactivex.rxjava3.core.ObservableSource<T>
