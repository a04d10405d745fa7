/*
 * Creates Handlers for a given Looper whose messages are asynchronous where the platform allows.
 * API 28+ uses Handler.createAsync; older versions use the three-argument constructor with async
 * set to true. When that constructor is missing, a plain Handler is used. The object also builds
 * one dispatcher on the main looper when it is first initialised.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile private var choreographer: Choreographer? = null
    /**
     * Any exception from createHandler or the wrapper leaves this null instead of failing the
     * object's initialisation.
     */
    private val dispatcher = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper()))
    }.getOrNull()
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+: use Handler.createAsync
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // older versions: look up the async constructor by reflection, plain Handler if it is missing
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType!!, // async
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only NoSuchMethodException falls back here; other reflection exceptions
                // propagate to the caller.
                Handler(looper)
            }
        }
    }
}
