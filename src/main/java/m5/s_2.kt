package m5

/** The name the app's code imports ObservableSource under. */
typealias s_2<T> = io.reactivex.rxjava3.core.ObservableSource<T>
