package app.disposable

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * RxJava's CompositeDisposable, as the home screen keeps its click subscriptions in it.
 */
typealias DisposableBag = CompositeDisposable

/**
 * An empty bag; [initialCapacity] is only a sizing hint.
 */
@Suppress("UNUSED_PARAMETER")
fun DisposableBag(initialCapacity: Int): DisposableBag = CompositeDisposable()
