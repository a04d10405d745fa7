package m5

/** RxJava's Observable under its short name. */
typealias n_2<T> = io.reactivex.rxjava3.core.Observable<T>
