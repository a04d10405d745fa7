package app.integration.adapters

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.util.Log
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.CameraX
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.util.EnforcerGateway
import app.activity.DispatchFunction
import app.barcodecapture.ImageProxyCloser
import app.barcodescan.BarcodeScanCallback
import app.hilt.FunctionAdapter
import entrygate2.EntryGateScannerFragment
import entrygate2.ScanResultHandler
import io.sentry.Baggage
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.JsonObjectReader
import io.sentry.PropagationContext
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/** Callback shared by several components; [kind] selects what each method does. */
class MultiTaskHandler(val kind: Int, val first: Any?, val second: Any?) :
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ComponentFactory<Any?>,
    ImageAnalysis.Analyzer,
    Config.OptionMatcher,
    CallbackToFutureAdapter.Resolver<ProcessCameraProvider>,
    ScopeCallback,
    Callable<Any?>,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * This fixes kind 4 and puts the component in second, with its name (or its class name) in first.
     */
    constructor(component: Component<*>) : this(4, component.name ?: component.javaClass.simpleName, component)

    private fun bindTransaction(scope: IScope) {
        val integration = first as SentryGestureListener
        val transaction = second as ITransaction
        // The check and the bind share the scope's transaction lock, so two binders cannot both
        // see it empty. An existing transaction is kept, and the new one is only logged.
        scope.withTransaction { current ->
            if (current == null) {
                scope.transaction = transaction
            } else {
                val options = LibraryLambda.field(
                    "io.sentry.android.core.internal.gestures.SentryGestureListener", "options", integration
                ) as SentryOptions
                options.logger.log(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kind 1 binds to the messaging service only on Android O and up when the task gave
            // 402 (FCM's own body). Otherwise the task passes through unchanged.
            1 -> if (PlatformVersion.isAtLeastO() && task.result as Int == 402) {
                LibraryLambda.call(
                    "com.google.firebase.messaging.FcmBroadcastProcessor", "lambda\$startMessagingService\$2", null,
                    arrayOf(Context::class.java, Intent::class.java, Boolean::class.javaPrimitiveType!!, Task::class.java),
                    first as Context, second as Intent, false, task
                )
            } else task
            // The finished token request leaves the deduplicator's map (its own body, under its
            // lock). The task is returned as is.
            else -> LibraryLambda.call(
                "com.google.firebase.messaging.RequestDeduplicator", "lambda\$getOrStartGetTokenRequest\$0", first,
                arrayOf(String::class.java, Task::class.java), second as String, task
            )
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
                val barcodeScanner = second as BarcodeScanner
                val image = proxy.image!!
                val inputImage = InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees)
                val task = barcodeScanner.process(inputImage) as Task<Any?>
                val listener = FunctionAdapter(18, DispatchFunction(fragment, 8))
                val executor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(executor, listener)
                task.addOnFailureListener(executor, SCAN_FAILED)
                task.addOnCompleteListener(ImageProxyCloser(proxy, 0))
            }
            19 -> {
                val fragment = first as EntryGateScannerFragment
                val barcodeScanner = second as BarcodeScanner
                val image = proxy.image!!
                val inputImage = InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees)
                val task = barcodeScanner.process(inputImage) as Task<Any?>
                val listener = CallbackAdapter(26, ScanResultHandler(fragment, 0))
                val executor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(executor, listener)
                task.addOnFailureListener(executor, SCAN_FAILED)
                task.addOnCompleteListener(ImageProxyCloser(proxy, 1))
            }
            else -> {
                val fragment = first as BarcodeScanTicketFragment
                val barcodeScanner = second as BarcodeScanner
                val image = proxy.image!!
                val inputImage = InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees)
                val task = barcodeScanner.process(inputImage) as Task<Any?>
                val listener = CallbackAdapter(27, BarcodeScanCallback(fragment, 3))
                val executor = TaskExecutors.MAIN_THREAD
                task.addOnSuccessListener(executor, listener)
                task.addOnFailureListener(executor, SCAN_FAILED)
                task.addOnCompleteListener(ImageProxyCloser(proxy, 2))
            }
        }
    }

    // Loads a transport context's pending events with their metadata (the event store's own body).
    fun apply(input: Any?): Any? = LibraryLambda.call(
        "com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore", "lambda\$loadBatch\$8", first,
        arrayOf(TransportContext::class.java, SQLiteDatabase::class.java), second as TransportContext, input as SQLiteDatabase
    )

    // The provider completes once CameraX has initialized, or fails with CameraX's failure.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ProcessCameraProvider>): Any? {
        val provider = first as ProcessCameraProvider
        val initialized = (second as CameraX).initializeFuture
        initialized.addListener({
            try {
                initialized.get()
                completer.set(provider)
            } catch (e: java.util.concurrent.ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: Exception) {
                completer.setException(e)
            }
        }, Executor { it.run() })
        return "ProcessCameraProvider-initializeCameraX"
    }

    override fun onComplete(task: Task<Any?>) {
        // The task is ignored, and only the intent is handed on: the service finishes it.
        LibraryLambda.call(
            "com.google.firebase.messaging.EnhancedIntentService", "lambda\$onStartCommand\$1",
            first as EnhancedIntentService, arrayOf(Intent::class.java, Task::class.java), second as Intent, task
        )
    }

    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            3 -> {
                // Kind 3 resolves a Context from the container and pairs first with the version
                // derived from it.
                return LibraryLambda.call(
                    "com.google.firebase.platforminfo.LibraryVersionComponent", "lambda\$fromContext\$0", null,
                    arrayOf(String::class.java, LibraryVersionComponent.VersionExtractor::class.java, ComponentContainer::class.java),
                    first as String, second as LibraryVersionComponent.VersionExtractor<*>, container
                )
            }
            else -> {
                val sectionName = first as String
                val component = second as Component<*>
                try {
                    // endSection runs in finally, so begin and end stay balanced even when
                    // creation throws.
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    // Sentry's file instrumentation: the stream's own read or write, measured by its span.
    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            11 -> (LibraryLambda.field(FILE_INPUT, "delegate", first) as InputStream).read(second as ByteArray)
            // Kind 12 stores the single value read in the AtomicInteger. It returns 1 when a value
            // was read, or 0 once read gives -1.
            12 -> {
                val read = (LibraryLambda.field(FILE_INPUT, "delegate", first) as InputStream).read()
                (second as AtomicInteger).set(read)
                if (read != -1) 1 else 0
            }
            else -> {
                // Other kinds write the whole buffer and report its length as the count.
                val stream = LibraryLambda.field(FILE_OUTPUT, "delegate", first) as OutputStream
                val bytes = second as ByteArray
                stream.write(bytes)
                bytes.size
            }
        }
    }

    override fun run(scope: IScope) {
        when (kind) {
            10 -> bindTransaction(scope)
            else -> {
                val options = second as SentryOptions
                // A kind-15 handler runs populateBaggage, with the options as first and the scope
                // as second.
                val baggageFiller = MultiTaskHandler(15, options, scope)
                // The baggage is filled under the scope's propagation lock, and the copy handed
                // back sees the same propagation context.
                val propagationContext = scope.withPropagationContext { baggageFiller.populateBaggage(it) }
                (first as EnforcerGateway).delegate = propagationContext
            }
        }
    }

    fun populateBaggage(context: PropagationContext) {
        var baggage = context.baggage
        val options = first as SentryOptions
        // If the context has no baggage, one is created and stored on it first.
        if (baggage == null) {
            baggage = Baggage(options.logger)
            context.baggage = baggage
        }

        // Values are written only while the baggage is mutable, and then it is frozen, so each
        // baggage is filled once: trace id, public key, release, environment and user segment
        // from the scope and options; transaction, sample rate and sampled stay unset.
        if (baggage.isMutable) {
            baggage.setValuesFromScope(second as IScope, options)
            baggage.freeze()
        }
    }

    // The uploader's own bodies: kind 16 forgets the events sent, the others record the events
    // dropped for an invalid payload, per log source.
    override fun execute(): Any? = when (kind) {
        16 -> LibraryLambda.call(UPLOADER, "lambda\$logAndUpdateState\$5", first, arrayOf(Iterable::class.java), second as Iterable<*>)
        else -> LibraryLambda.call(UPLOADER, "lambda\$logAndUpdateState\$7", first, arrayOf(Map::class.java), second as Map<*, *>)
    }

    // Sentry's JSON reading of a number: an Int is tried first, then a Double, then a Long. Only
    // an exception from the Long reaches the caller.
    fun f(): Any? {
        val reader = second as JsonObjectReader
        return try {
            reader.nextInt()
        } catch (e: Exception) {
            try {
                reader.nextDouble()
            } catch (e1: Exception) {
                reader.nextLong()
            }
        }
    }

    fun write(value: Any?) {
        val anrInfo = value as AnrV2Integration.AnrV2Hint
        val cache = first as AndroidEnvelopeCache
        val timestamp = anrInfo.timestamp()
        val logger = (second as SentryAndroidOptions).logger
        val level = SentryLevel.DEBUG

        logger.log(level, "Writing last reported ANR marker with timestamp %d", timestamp)

        val options = LibraryLambda.field("io.sentry.cache.CacheStrategy", "options", cache) as SentryOptions

        val cacheDirPath = options.cacheDirPath
        // Without a cache dir, the marker is skipped and the reason is logged.
        if (cacheDirPath == null) {
            options
                .logger
                .log(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
            val markerFile = File(cacheDirPath, "last_anr_report")

            try {
                // The file holds only the timestamp as text; for example, 12345 is written as the
                // characters 12345. use closes the stream even when the write fails.
                FileOutputStream(markerFile).use { stream ->
                    stream.write(timestamp
                        .toString()
                        .toByteArray(Charsets.UTF_8)
                    )
                    stream.flush()
                }
            } catch (e: Throwable) {
                // A write failure is logged and not thrown to the caller.
                options
                    .logger
                    .log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
            }
        }
    }

    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        return LibraryLambda.call(
            "androidx.camera.camera2.interop.CaptureRequestOptions\$Builder", "lambda\$from\$0", null,
            arrayOf(CaptureRequestOptions.Builder::class.java, Config::class.java, Config.Option::class.java),
            first as CaptureRequestOptions.Builder, second as Config, option
        ) as Boolean
    }

    private companion object {
        const val FILE_INPUT = "io.sentry.instrumentation.file.SentryFileInputStream"
        const val FILE_OUTPUT = "io.sentry.instrumentation.file.SentryFileOutputStream"
        const val UPLOADER = "com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader"

        // A frame that fails to decode is only logged; the next frame is scanned anyway.
        val SCAN_FAILED = OnFailureListener { Log.e("MultiTaskHandler", "Barcode scanning failed", it) }
    }
}
