/*
 * Wraps a click callback so it runs only when at least one second of elapsed realtime has passed
 * since the last accepted click.
 */
package com.selvinor.enforcer.util

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val listener: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val debounceIntervalMs: Int = 1000

    override fun onClick(view: View) {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < debounceIntervalMs)
            return

        lastClickTime = SystemClock.elapsedRealtime()
        listener.invoke(view)
    }
}
