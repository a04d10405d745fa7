package disposablehelper

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.ResourceObserver

/** Hands the upstream Disposable to an observer; the observer keeps only the first one. */
object DisposableHelper {
    fun setOnce(observer: ResourceObserver<*>, disposable: Disposable) {
        observer.onSubscribe(disposable)
    }
}
