package com.selvinor.enforcer.data.repository

import g1.e_2
import r5.f
import r5.o_2

// Lets one Kotlin function serve as a consumer, a success callback or a predicate
internal class CallbackAdapter(val kind: Int, callbackFunction: Function1<*, *>) :
    o_2<Any>, e_2<Any?>, f<Any> {

    val callback = callbackFunction

    /**
     * The cast is unchecked, so the callback must return a Boolean here or a ClassCastException is
     * thrown.
     */
    override fun test(t: Any): Boolean {
        return (callback as Function1<Any?, Any?>)(t) as Boolean
    }

    override fun accept(t: Any) {
        (callback as Function1<Any?, Any?>)(t)
    }

    override fun onSuccess(t: Any?) {
        (callback as Function1<Any?, Any?>)(t)
    }

}
