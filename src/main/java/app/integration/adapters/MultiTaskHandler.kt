package app.integration.adapters

import J1.k
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.collection.ArrayMap
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.messaging.EnhancedIntentService
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.util.EnforcerGateway
import app.activity.DatabaseHolder
import app.activity.DispatchFunction
import app.barcodecapture.ImageProxyCloser
import app.barcodescan.BarcodeScanCallback
import app.core.AppServices
import app.hilt.FunctionAdapter
import entrygate2.EntryGateScannerFragment
import entrygate2.ScanResultHandler
import io.sentry.B0_2
import io.sentry.C0_2
import io.sentry.P
import io.sentry.Y0_2
import io.sentry.Z_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.f0_2
import io.sentry.m1_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/** Callback shared by several components; [kind] selects what each method does. */
class MultiTaskHandler(val kind: Int, val first: Any?, val second: Any?) :
    g1.c<Any?, Any?>,
    g1.a_2<Any?>,
    s1.d_2<Any?>,
    ImageAnalysis.Analyzer,
    Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver<ProcessCameraProvider>,
    Z_2,
    C0_2,
    io.sentry.instrumentation.file.a_2<Any?>,
    n0.a_2<Any?>,
    m0.h<Any?, Any?> {

    /**
     * This fixes kind 4 and puts the component in second, leaving first null.
     */
    constructor(component: s1.a_2<*>) : this(4, null, component)

    private fun bindTransaction(scope: B0_2) {
        val integration = first as io.sentry.android.core.internal.gestures.f
        val transaction = second as P
        // The check and the bind share the scope's lock, so two binders cannot both see it empty.
        // An existing transaction is kept, and the new one is only logged.
        synchronized(scope.n) {
            if (scope.b == null) {
                scope.b(transaction)
            } else {
                integration.c_2.logger.l(
                    Y0_2.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(task: g1.l_2<Any?>): Any? {
        return when (kind) {
            // Kind 1 hands the context and intent to k only when the G0 check holds and the task
            // gives 402. Otherwise the task passes through unchanged.
            1 -> if (G0.b_2.c() && task.h() as Int == 402) {
                k
                    .a(first as Context, second as Intent)
                    .e(androidx.arch.core.executor.a_2(2), AppServices(4))
            } else task
            else -> {
                val owner = first as k
                val key = second as String
                // The key is removed under the owner's lock so that other users of the same map
                // stay consistent. The task is returned as is.
                synchronized(owner) {
                    (owner.b as ArrayMap<Any?, Any?>).remove(key)
                    task
                }
            }
        }
    }

    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(proxy: ImageProxy) {
        // The three branches differ only in the fragment, the listener, the failure handler and
        // the closer kind. Each one needs proxy.image to be non-null and passes its rotation along
        // with the frame.
        when (kind) {
            5 -> {
                val fragment = first as BarcodeScannerFragment
                val barcodeScanner = second as b2.a_2
                val image = proxy.image!!
                val inputImage = g2.a_2.a(image, proxy.imageInfo.rotationDegrees)
                val task = (barcodeScanner as f2.a_2).b(inputImage)
                val listener = FunctionAdapter(18, DispatchFunction(fragment, 8))
                val executor = g1.h.a
                task.d(executor, listener)
                task.c(executor, AppServices(13))
                task.a(ImageProxyCloser(proxy, 0))
            }
            19 -> {
                val fragment = first as EntryGateScannerFragment
                val barcodeScanner = second as b2.a_2
                val image = proxy.image!!
                val inputImage = g2.a_2.a(image, proxy.imageInfo.rotationDegrees)
                val task = (barcodeScanner as f2.a_2).b(inputImage)
                val listener = CallbackAdapter(26, ScanResultHandler(fragment, 0))
                val executor = g1.h.a
                task.d(executor, listener)
                task.c(executor, m0.g_2(2))
                task.a(ImageProxyCloser(proxy, 1))
            }
            else -> {
                val fragment = first as BarcodeScanTicketFragment
                val barcodeScanner = second as b2.a_2
                val image = proxy.image!!
                val inputImage = g2.a_2.a(image, proxy.imageInfo.rotationDegrees)
                val task = (barcodeScanner as f2.a_2).b(inputImage)
                val listener = CallbackAdapter(27, BarcodeScanCallback(fragment, 3))
                val executor = g1.h.a
                task.d(executor, listener)
                task.c(executor, m0.g_2(7))
                task.a(ImageProxyCloser(proxy, 2))
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val db = input as SQLiteDatabase
        val store = first as m0.j_2
        val events = ArrayList<m0.b_2>()
        val eventContext = second as e0.p_2
        // If there is no context id, no events are loaded, so the list stays empty.
        val contextId = m0.j_2.b(db, eventContext)
        if (contextId != null) {
            // Rows are capped by the limit taken from store.p.b.
            m0.j_2.g(
                db.query(
                    "events",
                    arrayOf(
                        "_id",
                        "transport_name",
                        "timestamp_ms",
                        "uptime_ms",
                        "payload_encoding",
                        "payload",
                        "code",
                        "inline"
                    ),
                    "context_id = ?",
                    arrayOf(contextId.toString()),
                    null as String?,
                    null as String?,
                    null as String?,
                    store.p.b.toString()
                ),
                ReportListFragment(store, events, eventContext as e0.j_2, 7)
            )
        }

        val map = HashMap<Long, MutableSet<m0.i>>()
        val builder = StringBuilder("event_id IN (")

        // For example, events with ids 3, 7 and 9 give the clause event_id IN (3,7,9).
        for (index in 0 until events.size) {
            builder.append(events[index].a)
            if (index < events.size - 1) {
                builder.append(',')
            }
        }

        builder.append(')')
        val cursor = db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            builder.toString(),
            null as Array<String?>?,
            null as String?,
            null as String?,
            null as String?
        )

        try {
            while (cursor.moveToNext()) {
                // Metadata is grouped by event id. Repeated name and value pairs collapse into one
                // entry in the set.
                val metadata = map.getOrPut(cursor.getLong(0)) { HashSet() }
                metadata.add(m0.i(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a read throws.
            cursor.close()
        }

        // A list iterator lets each event be replaced in place, keeping the query order.
        val main = events.listIterator()

        while (main.hasNext()) {
            val event = main.next()
            if (map.containsKey(event.a)) {
                val eventBuilder = event.c.c()
                val eventId = event.a
                val entries = map[eventId]!!.iterator()

                while (entries.hasNext()) {
                    val entry = entries.next()
                    eventBuilder.a(entry.a, entry.b)
                }

                val updated = eventBuilder.b()
                // The rebuilt event keeps its id and its second field; only the third field gains
                // the metadata.
                main.set(m0.b_2(eventId, event.b as e0.j_2, updated))
            }
        }

        return events
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ProcessCameraProvider>): Any? =
        ProcessCameraProvider.c(first as ProcessCameraProvider, second as CameraX, completer)

    override fun b(task: g1.l_2<Any?>) {
        // The task is ignored, and only the intent is forwarded to the service.
        EnhancedIntentService.r
        (first as EnhancedIntentService).b(second as Intent)
    }

    override fun c(container: s1.p_2): Any? {
        when (kind) {
            3 -> {
                // Kind 3 resolves a Context from the container and pairs first with the version
                // derived from it.
                val context = container.a(Context::class.java) as Context
                val version = (second as m0.g_2).b(context)
                return L1.a_2(first as String, version)
            }
            else -> {
                val sectionName = first as String
                val component = second as s1.a_2<*>
                try {
                    // endSection runs in finally, so begin and end stay balanced even when
                    // creation throws.
                    Trace.beginSection(sectionName)
                    return component.f.c(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            11 -> (first as io.sentry.instrumentation.file.d_2).m.read(second as ByteArray)
            // Kind 12 stores the single value read in the AtomicInteger. It returns 1 when a value
            // was read, or 0 once read gives -1.
            12 -> {
                val read = (first as io.sentry.instrumentation.file.d_2).m.read()
                (second as AtomicInteger).set(read)
                if (read != -1) 1 else 0
            }
            else -> {
                // Other kinds write the whole buffer and report its length as the count.
                val stream = (first as io.sentry.instrumentation.file.e_2).m
                val bytes = second as ByteArray
                stream.write(bytes)
                bytes.size
            }
        }
    }

    override fun d(scope: B0_2) {
        when (kind) {
            10 -> bindTransaction(scope)
            else -> {
                val options = second as m1_2
                // A kind-15 handler runs populateBaggage, with the options as first and the scope
                // as second.
                val baggageFiller = MultiTaskHandler(15, options, scope)
                var propagationContext: DatabaseHolder
                // The baggage is filled and the holder is built under the scope's lock, so both
                // see the same scope.r.
                synchronized(scope.o) {
                    baggageFiller.populateBaggage(scope.r)
                    propagationContext = DatabaseHolder(scope.r)
                }
                (first as EnforcerGateway).delegate = propagationContext
            }
        }
    }

    fun populateBaggage(context: DatabaseHolder) {
        var baggage = context.p as B.d_2?
        val options = first as m1_2
        // If the context has no baggage, one is created and stored on it first.
        if (baggage == null) {
            baggage = B.d_2(options.logger)
            context.p = baggage
        }

        // Values are written only while baggage.a is set, and then it is cleared, so each baggage
        // is filled once.
        if (baggage.a) {
            val scope = second as B0_2
            val propagationContext = scope.r
            val user = scope.d
            baggage.j("sentry-trace_id", (propagationContext.q as io.sentry.protocol.t_2).toString())
            baggage.j("sentry-public_key", f4.j_2(options.dsn, 3).o as String)
            baggage.j("sentry-release", options.release)
            baggage.j("sentry-environment", options.environment)
            // The user segment is set only when there is a user. The transaction, sample rate and
            // sampled entries are set to null.
            baggage.j("sentry-user_segment", if (user != null) B.d_2.f(user) else null)
            baggage.j("sentry-transaction", null)
            baggage.j("sentry-sample_rate", null)
            baggage.j("sentry-sampled", null)
            baggage.a = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? = when (kind) {
        16 -> {
            val store = (first as l0.j_2).c as m0.j_2
            val events = second as Iterable<m0.b_2>

            // The DELETE runs only when there is at least one event id.
            if (events.iterator().hasNext()) {
                val statement =
                    "DELETE FROM events WHERE _id in " + m0.j_2.f(events)

                store
                    .a()
                    .compileStatement(statement)
                    .execute()
            }

            null
        }
        else -> {
            val uploader = first as l0.j_2
            val entries = (second as Map<*, *>).entries

            val it = entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                // Each value must be an Int; it is widened to Long and recorded against its key.
                val count = (entry.value as Int).toLong()
                (uploader.i as m0.j_2).d(count, i0.c.INVALID_PAYLOD, entry.key as String)
            }

            null
        }
    }

    override fun f(): Any? {
        val reader = second as f0_2
        // Y is tried first, then S, then d0. Only an exception from d0 reaches the caller.
        return try {
            reader.Y()
        } catch (e: Exception) {
            try {
                reader.S()
            } catch (e1: Exception) {
                reader.d0()
            }
        }
    }

    fun write(value: Any?) {
        val anrInfo = value as io.sentry.android.core.t_2
        val cache = first as io.sentry.android.core.cache.a_2
        val timestamp = anrInfo.p
        val logger = (second as SentryAndroidOptions).logger
        val level = Y0_2.DEBUG

        logger.l(level, "Writing last reported ANR marker with timestamp %d", timestamp)

        val options = cache.m

        val cacheDirPath = options.cacheDirPath
        // Without a cache dir, the marker is skipped and the reason is logged.
        if (cacheDirPath == null) {
            options
                .logger
                .l(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
            val markerFile = File(cacheDirPath, "last_anr_report")

            try {
                // The file holds only the timestamp as text; for example, 12345 is written as the
                // characters 12345. use closes the stream even when the write fails.
                FileOutputStream(markerFile).use { stream ->
                    stream.write(timestamp
                        .toString()
                        .toByteArray(io.sentry.cache.c.s)
                    )
                    stream.flush()
                }
            } catch (e: Throwable) {
                // A write failure is logged and not thrown to the caller.
                options
                    .logger
                    .f(Y0_2.ERROR, "Error writing the ANR marker to the disk", e)
            }
        }
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        return CaptureRequestOptions.Builder.a(first as CaptureRequestOptions.Builder, second as Config, option)
    }
}
