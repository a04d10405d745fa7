package m5

/** The name the app's code imports Notification under. */
typealias m<T> = io.reactivex.rxjava3.core.Notification<T>
