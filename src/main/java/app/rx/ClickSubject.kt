package app.rx

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The home screen's tag-id subjects: an RxJava PublishSubject of the read tag ids.
 */
typealias ClickSubject = PublishSubject<String>

fun ClickSubject(): ClickSubject = PublishSubject.create()
