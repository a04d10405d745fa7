package disposables

/** The name the app's code imports CompositeDisposable under. */
typealias DisposableBag = io.reactivex.rxjava3.disposables.CompositeDisposable
