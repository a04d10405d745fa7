package app.util

import app.notification.MultiTypeHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

fun Single<Any>.subscribeWithHandlers(onNext: (Any) -> Unit, onError: (Any) -> Unit): ConsumerSingleObserver<Any> {
    val errorHandler = MultiTypeHandler(onError, 5)
    val nextHandler = MultiTypeHandler(onNext, 5)
    // The success handler comes first and the error handler second in this constructor.
    val disposable = ConsumerSingleObserver<Any>(nextHandler, errorHandler)
    subscribe(disposable)
    return disposable
}

fun <T : Any> Observable<T>.subscribeNext(onNext: (Any) -> Unit): Disposable {
    // Errors without a handler go to RxJavaPlugins, and completion does nothing.
    return subscribe(MultiTypeHandler(onNext, 5))
}
