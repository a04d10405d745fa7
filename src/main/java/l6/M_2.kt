package l6

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Continuation of e0_2.n: stores the result, flags the label as resumed and re-enters it.
class M_2(completion: Continuation<Any?>?) : T5.c(completion) {
    @JvmField
    var m: Ref.ObjectRef<Any?>? = null

    @JvmField
    var n: I_2<Any?>? = null

    @JvmField
    var o: Any? = null

    @JvmField
    var p: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        o = result
        // The OR leaves the low label bits of p intact. Calling it twice gives the same value.
        p = p or Int.MIN_VALUE
        return e0_2.n(null, null, this)
    }
}
