package app.subjects

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A new RxJava PublishSubject (the language list's row clicks).
 */
fun <T : Any> ClickSubject(): PublishSubject<T> = PublishSubject.create()
