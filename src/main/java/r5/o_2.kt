package r5

/** The name the app's code imports Predicate under. */
typealias o_2<T> = io.reactivex.rxjava3.functions.Predicate<T>
