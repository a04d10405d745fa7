package app.subject

/** The name the app's code imports PublishSubject under. */
typealias ClickSubject<T> = io.reactivex.rxjava3.subjects.PublishSubject<T>
