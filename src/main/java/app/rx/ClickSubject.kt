package app.rx

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The home screen's tag-id subjects: a new RxJava PublishSubject of read tag ids.
 */
fun ClickSubject(): PublishSubject<String> = PublishSubject.create()
