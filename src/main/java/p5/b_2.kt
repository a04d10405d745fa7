package p5

/** RxJava's CompositeDisposable under its short name (a = add, c = clear). */
typealias b_2 = io.reactivex.rxjava3.disposables.CompositeDisposable
