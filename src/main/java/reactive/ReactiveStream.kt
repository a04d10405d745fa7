package reactive

/** The name the app's code imports Observable under. */
typealias ReactiveStream<T> = io.reactivex.rxjava3.core.Observable<T>
