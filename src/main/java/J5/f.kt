package J5

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** RxJava's Schedulers under its short name: c is the io scheduler. */
object f {
    val c: Scheduler
        get() = Schedulers.io()
}
