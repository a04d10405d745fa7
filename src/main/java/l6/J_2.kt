package l6

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Continuation of e0_2.l: stores the result, flags the label as resumed and re-enters it.
class J_2(completion: Continuation<Any?>?) : T5.c(completion) {
    @JvmField
    var m: (suspend (Any?) -> Boolean)? = null

    @JvmField
    var n: Ref.ObjectRef<Any?>? = null

    @JvmField
    var o: I_2<Any?>? = null

    @JvmField
    var p: Any? = null

    @JvmField
    var q: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        p = result
        // The OR sets only bit 31 and keeps the low bits of q. For example, 1 becomes 0x80000001.
        q = q or Int.MIN_VALUE
        // The null arguments are passed on as they are; the state lives in this continuation.
        return e0_2.l(null, null, this)
    }
}
