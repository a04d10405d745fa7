package app.subjects

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * An RxJava PublishSubject (the language list's row clicks).
 */
typealias ClickSubject<T> = PublishSubject<T>

fun <T : Any> ClickSubject(): ClickSubject<T> = PublishSubject.create()
