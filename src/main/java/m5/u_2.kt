package m5

/** The name the app's code imports Observer under. */
typealias u_2<T> = io.reactivex.rxjava3.core.Observer<T>
