package rx

/** The name the app's code imports CompositeDisposable under. */
typealias CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable
