package functions

/** The name the app's code imports BiConsumer under. */
typealias PairConsumer<T0, T1> = io.reactivex.rxjava3.functions.BiConsumer<T0, T1>
