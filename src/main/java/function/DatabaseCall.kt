package function

/** The name the app's code imports Function0 under. */
typealias DatabaseCall<T> = kotlin.jvm.functions.Function0<T>
