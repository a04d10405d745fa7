package r5

/** The name the app's code imports Consumer under. */
typealias f<T> = io.reactivex.rxjava3.functions.Consumer<T>
