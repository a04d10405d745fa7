package m5

/** The name the app's code imports Single under. */
typealias A_2<T> = io.reactivex.rxjava3.core.Single<T>
