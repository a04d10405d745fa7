package p5

/** RxJava's Disposable under its short name. */
typealias c = io.reactivex.rxjava3.disposables.Disposable
