/*
 * Tracks activities through weak references so that finishAll can finish those still alive and
 * then empty the list.
 */
package com.selvinor.enforcer.util

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityStack {
    @JvmField
    val activityRefs = arrayListOf<WeakReference<Activity>>()

    fun finishAll() {
        activityRefs.forEach { ref ->
            ref.get()?.finish()
        }
        activityRefs.clear()
    }
}
