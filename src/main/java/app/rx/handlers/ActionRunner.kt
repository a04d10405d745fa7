package app.rx.handlers

import m5.m
import m5.u_2
import r5.a_2
import r5.f

/** Completion action; [kind] selects how [predicate] is told about completion. */
class ActionRunner(val predicate: Any?, val kind: Int) : a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind other than 0 or 1 treats predicate as the observer. A predicate of the wrong
        // type fails with a cast error.
        when (kind) {
            0 -> (predicate as () -> Any?).invoke()
            1 -> (predicate as f<Any?>).accept(m.createOnComplete<Any?>())
            else -> (predicate as u_2<*>).onComplete()
        }
    }
}
