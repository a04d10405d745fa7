/*
 * Returns a Hilt entry point of the requested type from the Application behind a context,
 * unwrapping ContextWrapper layers from the application context until an Application appears.
 */
package app.util

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import dagger.hilt.EntryPoints

fun findApplicationViewModel(context: Context, c: Class<*>): Any? {
    val applicationContext: Context? = context.getApplicationContext()
    var applicationCtx: Context? = applicationContext
    val application: Application

    if (applicationCtx is Application) {
        application = applicationCtx
    } else {
        // Each pass steps to the base context; a null or non-wrapper context met before any
        // Application leads to the throw.
        while (true) {
            if (applicationCtx is ContextWrapper) {
                applicationCtx = applicationCtx.getBaseContext()
                if (applicationCtx is Application) {
                    application = applicationCtx
                    break
                }
            } else {
                throw IllegalStateException(
                    "Could not find an Application in the given context: $applicationContext"
                )
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    return EntryPoints.get(application, c as Class<Any>)
}
