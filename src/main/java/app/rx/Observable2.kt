package app.rx

/** RxJava's Observable under the short name the receipt screens use. */
typealias Observable2<T> = io.reactivex.rxjava3.core.Observable<T>
