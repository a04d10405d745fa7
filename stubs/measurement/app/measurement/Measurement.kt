// Stand-ins for play-services-measurement / firebase-analytics internals (not served here): the
// measurement runtime, its session storage, logger, event recorder, flags, upload scheduler and
// the hooks that hand errors and upload results to it. A plain analytics stand-in: it keeps what
// it is given (events, user properties, upload results) in memory and sends nothing anywhere.
package app.measurement

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/** Takes an error event from the client side. */
interface ErrorEventSink {
    fun logError(origin: String?, params: Bundle?)
}

/** Told how an upload request ended. */
interface NetworkResultListener {
    fun notifyRequestFailed(source: String?, status: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?)
}

/** The measurement service of an app process. */
class MeasurementService(val context: Context)

/** The measurement switches that change how sessions are recorded. */
enum class MeasurementFlags {
    RESET_ON_SESSION_TIMEOUT,
    SESSION_BACKGROUND_PARAM,
    SESSION_REFERRER_EVENT,
}

/** The switches in force: a flag is on when it is in [enabled]. */
class MeasurementConfig(private val enabled: Set<MeasurementFlags>) {
    fun isFlagEnabled(appId: String?, flag: MeasurementFlags): Boolean = flag in enabled
}

/** One recorded event: its origin, name, parameters and time. */
class RecordedEvent(val origin: String?, val name: String, val params: Bundle?, val timestamp: Long)

/** Keeps every event and user property it is given, in order. */
class EventRecorder {
    val events = ArrayList<RecordedEvent>()
    val userProperties = LinkedHashMap<String, Any?>()

    fun logEvent(origin: String?, name: String, params: Bundle?, fromClient: Boolean, checkRules: Boolean, timestamp: Long) {
        events.add(RecordedEvent(origin, name, params, timestamp))
    }

    fun logEventAt(timestamp: Long, params: Bundle, origin: String, name: String) {
        events.add(RecordedEvent(origin, name, params, timestamp))
    }

    fun setUserProperty(timestamp: Long, value: Any?, origin: String, name: String) {
        userProperties[name] = value
    }
}

/** Keeps the result of each upload it is told about. */
class UploadScheduler {
    class UploadResult(val source: String?, val status: Int, val error: IOException?, val response: ByteArray?)

    val results = ArrayList<UploadResult>()

    fun onUploadResult(source: String?, status: Int, error: IOException?, response: ByteArray?, headers: Map<*, *>?) {
        results.add(UploadResult(source, status, error, response))
    }
}

/** The session values kept between app starts. */
class SessionStorage(private val sessionTimeoutMillis: Long) {
    val startNewSession = AtomicBoolean(false)
    val lastActivityTime = AtomicLong(0L)
    val sessionReferrer = AtomicReference<String?>(null)

    /** A session has expired once more than the timeout passed since the last activity. */
    fun isSessionExpired(timestamp: Long): Boolean = timestamp - lastActivityTime.get() > sessionTimeoutMillis
}

/** Values of the current session that are dropped when a session times out. */
class SessionData {
    val values = HashMap<String, Any?>()

    fun reset() {
        values.clear()
    }
}

/** Writes measurement log lines to the Android log. */
class MeasurementLogger {
    class Channel(private val tag: String) {
        fun log(message: String) {
            Log.v(tag, message)
        }

        fun log(value: Any?, message: String) {
            Log.v(tag, "$message: $value")
        }
    }

    val verbose = Channel("FA")
}

/** The measurement runtime: its components and whether measurement is on. */
class MeasurementRuntime(
    val config: MeasurementConfig,
    val storage: SessionStorage,
    val logger: MeasurementLogger,
    val events: EventRecorder,
    private val enabled: Boolean,
) {
    private val sessionData = SessionData()

    fun isEnabled(): Boolean = enabled

    fun getSessionData(): SessionData = sessionData

    companion object {
        @JvmStatic
        fun verifyStorage(storage: SessionStorage?) {
            checkNotNull(storage) { "Component not created" }
        }

        @JvmStatic
        fun verifyLogger(logger: MeasurementLogger?) {
            checkNotNull(logger) { "Component not created" }
        }

        @JvmStatic
        fun verifyEvents(events: EventRecorder?) {
            checkNotNull(events) { "Component not created" }
        }
    }
}

/** Runs session bookkeeping for a runtime; it must run off the main thread, once initialized. */
class SessionManager(val runtime: Any, private val initialized: Boolean) {
    fun checkOnWorkerThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Call expected from worker thread" }
    }

    fun checkInitialized() {
        check(initialized) { "Not initialized" }
    }
}
