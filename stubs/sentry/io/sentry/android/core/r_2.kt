// Stand-in for an R8-merged helper of sentry-android-core (no public class of that name): the
// Android log wrappers it holds (c = debug, s = warning, d = error, t = warning with a cause).
package io.sentry.android.core

import android.util.Log

object r_2 {
    @JvmStatic
    fun c(tag: String, message: String): Int = Log.d(tag, message)

    @JvmStatic
    fun s(tag: String, message: String): Int = Log.w(tag, message)

    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable?): Int = Log.e(tag, message, throwable)

    @JvmStatic
    fun t(tag: String, message: String, throwable: Throwable?): Int = Log.w(tag, message, throwable)
}
