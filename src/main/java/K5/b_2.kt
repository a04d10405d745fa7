package K5

/** The name the app's code imports PublishSubject under. */
typealias b_2<T> = io.reactivex.rxjava3.subjects.PublishSubject<T>
