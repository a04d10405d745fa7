package app.util

import app.notification.MultiTypeHandler

fun A5.e_2<Any>.subscribeWithHandlers(onNext: (Any) -> Unit, onError: (Any) -> Unit): v5.g_2<Any> {
    val errorHandler = MultiTypeHandler(onError, 5)
    val nextHandler = MultiTypeHandler(onNext, 5)
    // The error handler comes first and the next handler second in this constructor.
    val disposable = v5.g_2<Any>(errorHandler, nextHandler)
    c(disposable)
    return disposable
}

fun m5.n_2<Any>.subscribeNext(onNext: (Any) -> Unit): p5.c {
    return subscribe(MultiTypeHandler(onNext, 5), MultiTypeHandler(I5.b_2.m, 5), I5.c(I5.a_2.m, 0))
}
