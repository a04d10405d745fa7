package l6

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Continuation of e0_2.m: stores the result, flags the label as resumed and re-enters it.
class L_2(completion: Continuation<Any?>?) : T5.c(completion) {
    @JvmField
    var m: Ref.ObjectRef<Any?>? = null

    @JvmField
    var n: p_2? = null

    @JvmField
    var o: Any? = null

    @JvmField
    var p: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        o = result
        // Only bit 31 is set. The low bits of p still hold the label, so 2 becomes 0x80000002.
        p = p or Int.MIN_VALUE
        return e0_2.m(null, this)
    }
}
