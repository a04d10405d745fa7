/*
 * A Runnable that carries an integer kind plus an untyped target and argument, and on run()
 * performs the one action that kind selects. Most branches pass a library class name, a method
 * name, a receiver (or null), the parameter types and the arguments to LibraryLambda.call. The
 * other branches work on their objects directly: they complete a Firebase task, run a Callable,
 * show a print-failure message, bind a camera preview, flush Sentry, or send an envelope to
 * Spotlight. Each instance holds only its three read-only values, so building one and running it
 * share no state with other instances.
 */
package app.integration.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import app.base2.BaseDialogFragment
import app.binding.CameraPreviewBinding
import app.binding.previewView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import io.sentry.HubAdapter
import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.ITransaction
import io.sentry.NoOpHub
import io.sentry.SentryClient
import io.sentry.SentryEnvelope
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.TransactionPerformanceCollector
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.transport.ICurrentDateProvider
import io.sentry.transport.ITransport
import io.sentry.util.Platform
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream
import printing.receipt.ReceiptFragment

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) :
    Runnable {
    /**
     * The generic casts below, such as TaskCompletionSource<Any?> and ListenableFuture<*>, check
     * only the raw class at runtime and not the type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts target and argument to the types it expects. A wrong or null value
        // fails its cast, and the exception leaves run() unless the cast sits inside a try. Kinds
        // 0 to 28 are matched explicitly; any other value, including a negative one, falls to the
        // SystemEventsBreadcrumbsIntegration branch.
        when (kind) {
            // Only the argument is cast here (to Intent); the target is passed on as it is, with
            // no cast.
            0 -> {
                // FCM's activity callbacks hand the opening intent on to its analytics.
                LibraryLambda.call(
                    "com.google.firebase.messaging.FcmLifecycleCallbacks", "lambda\$onActivityCreated\$0",
                    target, arrayOf(Intent::class.java), argument as Intent
                )
            }
            1 -> {
                // These two casts sit outside the try, so a wrong type throws out of run() and
                // leaves the completion unset.
                val completion = argument as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                // Any Exception from blockingGetToken fails the completion rather than propagating
                // out of run(). Errors still propagate.
                try {
                    // Whatever value the call returns becomes the task result, including null.
                    completion.setResult(
                        LibraryLambda.call(
                            "com.google.firebase.messaging.FirebaseMessaging", "blockingGetToken",
                            messaging, arrayOf()
                        )
                    )
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            // This follows the same pattern as kind 1 for any Callable. If call() returns "x", the
            // task succeeds with "x"; if it throws an IOException, the task fails with that
            // exception.
            2 -> {
                val completion = argument as TaskCompletionSource<Any?>
                val provider = target as Callable<*>
                try {
                    completion.setResult(provider.call())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            3 -> {
                // The fragment is typed as ReceiptFragment but used through BaseDialogFragment's
                // showMessage.
                val fragment: BaseDialogFragment = target as ReceiptFragment
                val message = argument as String
                // The argument is appended to a fixed prefix. For example, "paper out" is shown as
                // "Failed Printing Receipt : paper out".
                fragment.showMessage("Failed Printing Receipt : $message")
            }
            4 -> {
                val fragment = target as BarcodeScannerFragment
                val cameraProviderFuture = argument as ListenableFuture<*>
                // get() blocks the running thread until the future completes. It sits outside the
                // try, so a failed or cancelled future throws out of run() instead of being
                // logged.
                val provider = cameraProviderFuture.get() as ProcessCameraProvider?
                fragment.cameraProvider = provider
                try {
                    // A null provider skips unbindAll through the safe call, but the later steps,
                    // including startCamera, still run.
                    provider?.unbindAll()
                    // A new Preview is built on every run and stored on the fragment, replacing
                    // any earlier one.
                    val preview = Preview.Builder().build()
                    fragment.preview = preview
                    // If the fragment's binding is null, for instance after its view is gone, !!
                    // throws here. The catch below then logs the exception instead of crashing.
                    val binding: CameraPreviewBinding = fragment.binding!!
                    // The preview is pointed at the layout's preview surface before startCamera is
                    // called.
                    preview.setSurfaceProvider(binding.previewView.getSurfaceProvider())
                    fragment.startCamera()
                } catch (e: Exception) {
                    Log.e("n3.g", "Use case binding failed", e)
                }
            }
            // The receiver is null here. The Runnable and the CountDownLatch are both passed as
            // arguments.
            5 -> LibraryLambda.call(
                "androidx.camera.core.impl.utils.Threads", "lambda\$runOnMainSync\$0", null,
                arrayOf(Runnable::class.java, CountDownLatch::class.java), target as Runnable, argument as CountDownLatch
            )
            // Kinds 6 to 9 all call into AudioSource; kinds 6, 8 and 9 use the source in target as
            // the receiver.
            6 -> LibraryLambda.call(
                AUDIO_SOURCE, "lambda\$setBufferProvider\$0", target as AudioSource,
                arrayOf(BufferProvider::class.java), argument as BufferProvider<*>
            )
            // Kind 7 passes null as the receiver, with the callback and the Throwable as
            // arguments.
            7 -> LibraryLambda.call(
                AUDIO_SOURCE, "lambda\$notifyError\$8", null,
                arrayOf(AudioSource.AudioSourceCallback::class.java, Throwable::class.java),
                target as AudioSource.AudioSourceCallback, argument as Throwable
            )
            8 -> LibraryLambda.call(
                AUDIO_SOURCE, "lambda\$release\$4", target as AudioSource,
                arrayOf(CallbackToFutureAdapter.Completer::class.java), argument as CallbackToFutureAdapter.Completer<*>
            )
            // The executor is always one that runs each task on the calling thread. Only the
            // callback comes from the argument.
            9 -> LibraryLambda.call(
                AUDIO_SOURCE, "lambda\$setAudioSourceCallback\$6", target as AudioSource,
                arrayOf(java.util.concurrent.Executor::class.java, AudioSource.AudioSourceCallback::class.java),
                java.util.concurrent.Executor { it.run() }, argument as AudioSource.AudioSourceCallback
            )
            // The argument must be an Array<View>; an array of another element type fails the
            // cast.
            10 -> LibraryLambda.call(
                "androidx.constraintlayout.motion.widget.ViewTransition", "lambda\$applyTransition\$0",
                target as ViewTransition, arrayOf(Array<View>::class.java), argument as Array<View>
            )
            // The Typeface in the argument is handed to the FontCallback held in target.
            11 -> LibraryLambda.call(
                "androidx.core.content.res.ResourcesCompat\$FontCallback", "lambda\$callbackSuccessAsync\$0",
                target as ResourcesCompat.FontCallback, arrayOf(Typeface::class.java), argument as Typeface
            )
            12 -> {
                // DispatchQueue is internal to lifecycle-runtime: it is named by its class name.
                val queueClass = Class.forName("androidx.lifecycle.DispatchQueue")
                // Since DispatchQueue has no compile-time type here, queueClass.cast checks target
                // at runtime and throws ClassCastException on a mismatch.
                LibraryLambda.call(
                    "androidx.lifecycle.DispatchQueue", "dispatchAndEnqueue\$lambda\$2\$lambda\$1", null,
                    arrayOf(queueClass, Runnable::class.java), queueClass.cast(target), argument as Runnable
                )
            }
            // The receiver is the initializer in target, and the Context comes from the argument.
            13 -> LibraryLambda.call(
                "androidx.profileinstaller.ProfileInstallerInitializer", "lambda\$delayAfterFirstFrame\$0",
                target as ProfileInstallerInitializer, arrayOf(Context::class.java), argument as Context
            )
            14 -> {
                // The class is looked up by name on each run. If it cannot be found, Class.forName
                // throws and the exception leaves run().
                val clientClass = Class.forName("androidx.room.MultiInstanceInvalidationClient")
                LibraryLambda.call(
                    "androidx.room.MultiInstanceInvalidationClient\$callback\$1", "onInvalidation\$lambda\$0", null,
                    arrayOf(clientClass, Array<String>::class.java), clientClass.cast(target), argument as Array<String>
                )
            }
            // The order is reversed compared with kind 14: target is the Runnable and argument is
            // the TransactionExecutor instance.
            15 -> {
                val executorClass = Class.forName("androidx.room.TransactionExecutor")
                LibraryLambda.call(
                    "androidx.room.TransactionExecutor", "execute\$lambda\$1\$lambda\$0", null,
                    arrayOf(Runnable::class.java, executorClass), target as Runnable, executorClass.cast(argument)
                )
            }
            // The future in the argument is passed to the WorkerWrapper held in target.
            16 -> LibraryLambda.call(
                "androidx.work.impl.WorkerWrapper", "lambda\$runWorker\$0", target as WorkerWrapper,
                arrayOf(ListenableFuture::class.java), argument as ListenableFuture<*>
            )
            17 -> {
                // As with the Room branches, TimeLimiter is resolved by name and target is checked
                // with cast. The StartStopToken comes from the argument.
                val limiterClass = Class.forName("androidx.work.impl.background.greedy.TimeLimiter")
                LibraryLambda.call(
                    "androidx.work.impl.background.greedy.TimeLimiter", "track\$lambda\$0", null,
                    arrayOf(limiterClass, StartStopToken::class.java), limiterClass.cast(target), argument as StartStopToken
                )
            }
            // Here target is the List and argument is the ConstraintTracker, again with a null
            // receiver.
            18 -> LibraryLambda.call(
                "androidx.work.impl.constraints.trackers.ConstraintTracker", "_set_state_\$lambda\$4\$lambda\$3", null,
                arrayOf(List::class.java, ConstraintTracker::class.java), target as List<*>, argument as ConstraintTracker<*>
            )
            // The SettableFuture in the argument is handed to the WorkForegroundRunnable in
            // target.
            19 -> LibraryLambda.call(
                "androidx.work.impl.utils.WorkForegroundRunnable", "lambda\$run\$0", target as WorkForegroundRunnable,
                arrayOf(SettableFuture::class.java), argument as SettableFuture<*>
            )
            // Kinds 20 and 21 reach two methods of FragmentStrictMode. Kind 20 takes the Policy as
            // target, and kind 21 takes a String. Both take the Violation as the argument.
            20 -> LibraryLambda.call(
                STRICT_MODE, "handlePolicyViolation\$lambda\$0", null,
                arrayOf(FragmentStrictMode.Policy::class.java, Violation::class.java),
                target as FragmentStrictMode.Policy, argument as Violation
            )
            21 -> LibraryLambda.call(
                STRICT_MODE, "handlePolicyViolation\$lambda\$1", null,
                arrayOf(String::class.java, Violation::class.java), target as String, argument as Violation
            )
            22 -> {
                // Sentry's performance collector stops collecting for a transaction that outlived
                // its collection timeout.
                (target as TransactionPerformanceCollector).stop(argument as ITransaction)
            }
            23 -> {
                // The client's own options say how long shutdown may take.
                val options = LibraryLambda.field("io.sentry.SentryClient", "options", target as SentryClient) as SentryOptions
                // The timeout comes from the client's options, not from the transport, and is
                // passed to the transport's flush.
                val timeout = options.shutdownTimeoutMillis
                (argument as ITransport).flush(timeout)
            }
            24 -> {
                // The flush timeout is read from the options in the argument. The secondary
                // constructor uses this branch with the no-op hub as target.
                val timeoutMillis = (argument as SentryOptions).getFlushTimeoutMillis()
                (target as IHub).flush(timeoutMillis)
            }
            25 -> {
                val envelope = argument as SentryEnvelope
                // These casts and the field reads run before the try, so a missing logger or a
                // wrong target throws out of run() instead of being logged.
                val worker = target as SpotlightIntegration
                // The integration's own options and logger, kept since it was registered.
                val options = LibraryLambda.field(SPOTLIGHT, "options", worker) as SentryOptions?
                val logger = LibraryLambda.field(SPOTLIGHT, "logger", worker) as ILogger
                try {
                    // Null options are turned into an exception that the outer catch logs as a
                    // connection-creation error, so nothing is sent.
                    if (options == null) {
                        throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    }
                    // Emulators reach the host machine through 10.0.2.2
                    val connection = LibraryLambda.call(
                        SPOTLIGHT, "createConnection", worker, arrayOf(String::class.java),
                        if (options.getSpotlightConnectionUrl() != null) worker.spotlightConnectionUrl
                        else if (Platform.isAndroid()) "http://10.0.2.2:8969/stream"
                        else "http://localhost:8969/stream"
                    ) as HttpURLConnection
                    // The outer use closes the GZIP stream first, which writes the gzip trailer,
                    // and then closes the connection's output stream. A failure while serializing
                    // is logged and not rethrown.
                    try {
                        connection.outputStream.use { outputStream ->
                            GZIPOutputStream(outputStream).use { stream ->
                                options.serializer.serialize(envelope, stream)
                            }
                        }
                    } catch (e: Throwable) {
                        logger.log(
                            SentryLevel.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            e
                        )
                    } finally {
                        // Runs whether or not the write failed, so the response is always read and
                        // logged before the connection is closed. An exception from reading
                        // responseCode is caught by the outer catch.
                        try {
                            // Reading the response code also completes the HTTP exchange.
                            val responseCode = connection.responseCode
                            logger.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
                        } finally {
                            // This nested finally closes the connection even when reading
                            // responseCode throws.
                            LibraryLambda.call(
                                SPOTLIGHT, "closeAndDisconnect", worker, arrayOf(HttpURLConnection::class.java), connection
                            )
                        }
                    }
                } catch (e: Exception) {
                    // This catch also receives exceptions from reading the response code, so those
                    // are logged with the connection-creation message.
                    logger.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e)
                }
            }
            26 -> {
                // sentry-android's ANR watchdog tick: the main thread answered, so its time is
                // noted and the reported flag cleared (the watchdog's own runnable).
                LibraryLambda.call(
                    "io.sentry.android.core.ANRWatchDog", "lambda\$new\$1", target,
                    arrayOf(ICurrentDateProvider::class.java), argument as ICurrentDateProvider
                )
            }
            27 -> {
                // The integration starts its tracking unless it was closed meanwhile (its own
                // register body: the check happens under the integration's lock).
                LibraryLambda.call(
                    "io.sentry.android.core.AnrIntegration", "lambda\$register\$0", target as AnrIntegration,
                    arrayOf(IHub::class.java, SentryAndroidOptions::class.java),
                    HubAdapter.getInstance(), argument as SentryAndroidOptions
                )
            }
            // Kind 28 and the else branch take their hub from HubAdapter.getInstance(), not from
            // target or argument. The argument supplies only the options.
            28 -> LibraryLambda.call(
                "io.sentry.android.core.PhoneStateBreadcrumbsIntegration", "lambda\$register\$0",
                target as PhoneStateBreadcrumbsIntegration, arrayOf(IHub::class.java, SentryOptions::class.java),
                HubAdapter.getInstance(), argument as SentryOptions
            )
            else -> LibraryLambda.call(
                "io.sentry.android.core.SystemEventsBreadcrumbsIntegration", "lambda\$register\$0",
                target as SystemEventsBreadcrumbsIntegration, arrayOf(IHub::class.java, SentryOptions::class.java),
                HubAdapter.getInstance(), argument as SentryOptions
            )
        }
    }

    /**
     * Fixes kind to 24, so run() passes options.getFlushTimeoutMillis() to flush on the no-op hub.
     */
    constructor(options: SentryOptions) : this(
        kind = 24,
        target = NoOpHub.getInstance(),
        argument = options
    )

    /**
     * These constants hold class names shared by several branches. A typo in one of them fails
     * only when a branch that uses it runs.
     */
    private companion object {
        const val AUDIO_SOURCE = "androidx.camera.video.internal.audio.AudioSource"
        const val STRICT_MODE = "androidx.fragment.app.strictmode.FragmentStrictMode"
        const val SPOTLIGHT = "io.sentry.SpotlightIntegration"

    }
}
