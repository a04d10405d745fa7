package app.rx

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** RxJava's schedulers under the short names the receipt screens use. */
object RxSchedulers {
    /** Schedulers.io(). */
    val io: Scheduler
        get() = Schedulers.io()
}
