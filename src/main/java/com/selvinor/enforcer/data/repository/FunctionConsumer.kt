package com.selvinor.enforcer.data.repository

import io.reactivex.rxjava3.functions.Consumer

/**
 * RxJava Consumer that hands each value (the subscription, a result or an error) to [callback];
 * [kind] numbers the call site that built it.
 */
class FunctionConsumer(val kind: Int, private val callback: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        callback(value)
    }
}
