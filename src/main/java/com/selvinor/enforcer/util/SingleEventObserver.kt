/*
 * Passes a value on only while the owning event's pending flag is set, clearing it atomically, so
 * one observer receives each value.
 */
package com.selvinor.enforcer.util

import androidx.lifecycle.Observer

internal class SingleEventObserver<T>(
    private val owner: SingleLiveEvent<T>,
    private val observer: Observer<in T>
) : Observer<T> {
    override fun onChanged(value: T) {
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
