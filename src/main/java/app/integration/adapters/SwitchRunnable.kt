package app.integration.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.core.impl.utils.Threads
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import app.base2.BaseDialogFragment
import app.binding.CameraPreviewBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import futures.ProviderFuture
import io.sentry.M_2
import io.sentry.P
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPOutputStream
import printing.receipt.ReceiptFragment
import tasks.TaskCompletion

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) :
    Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts target and argument to fixed types. A kind paired with the wrong
        // objects throws ClassCastException.
        when (kind) {
            0 -> {
                // This cast only asserts the type. handleIntent is called on IntentHandler itself,
                // not on target.
                target as IntentHandler
                IntentHandler.handleIntent(argument as Intent)
            }
            1 -> {
                val completion = argument as TaskCompletion<Any?>
                val messaging = target as FirebaseMessaging
                // Any Exception from a() fails the completion rather than propagating out of
                // run(). Errors still propagate.
                try {
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            2 -> {
                val completion = argument as TaskCompletion<Any?>
                val provider = target as TaskResultProvider
                try {
                    completion.setResult(provider.computeResult())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            3 -> {
                val fragment: BaseDialogFragment = target as ReceiptFragment
                val message = argument as String
                fragment.showMessage("Failed Printing Receipt : $message")
            }
            4 -> {
                val fragment = target as BarcodeScannerFragment
                val cameraProviderFuture = argument as ProviderFuture<*>
                // get() blocks this thread until the future completes. A null provider skips
                // unbindAll, but a preview is still built and bound.
                val provider = cameraProviderFuture.get() as ProcessCameraProvider?
                fragment.cameraProvider = provider
                try {
                    // Unbinding first leaves only the use cases bound below attached to the
                    // lifecycle.
                    provider?.unbindAll()
                    val preview = Preview.Builder().build()
                    fragment.preview = preview
                    // Throws NullPointerException once the fragment's binding is null. The catch
                    // below reports it instead of letting it escape run().
                    val binding: CameraPreviewBinding = fragment.binding!!
                    preview.setSurfaceProvider(binding.previewView.getSurfaceProvider())
                    fragment.bindCameraUseCases()
                } catch (e: Exception) {
                    io.sentry.android.core.r_2.d("n3.g", "Use case binding failed", e)
                }
            }
            5 -> Threads.a(target as Runnable, argument as CountDownLatch)
            6 -> AudioSource.d(target as AudioSource, argument as BufferProvider<*>)
            7 -> AudioSource.c(target as AudioSource.AudioSourceCallback, argument as Throwable)
            8 -> AudioSource.f(target as AudioSource, argument as CallbackToFutureAdapter.Completer<*>)
            9 -> AudioSource.i(target as AudioSource, argument as AudioSource.AudioSourceCallback)
            10 -> ViewTransition.a(target as ViewTransition, argument as Array<View>)
            11 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, argument as Typeface)
            12 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            13 -> ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            14 -> `MultiInstanceInvalidationClient$callback$1`.A(
                target as MultiInstanceInvalidationClient,
                argument as Array<String>
            )
            15 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            16 -> WorkerWrapper.a(target as WorkerWrapper, argument as ProviderFuture<*>)
            17 -> TimeLimiter.a(target as TimeLimiter, argument as StartStopToken)
            18 -> ConstraintTracker.a(target as List<*>, argument as ConstraintTracker<*>)
            19 -> WorkForegroundRunnable.a(target as WorkForegroundRunnable, argument as SettableFuture<*>)
            20 -> FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
            21 -> FragmentStrictMode.a(target as String, argument as Violation)
            22 -> {
                (target as io.sentry.k).k(argument as P)
            }
            23 -> {
                val timeout = (target as io.sentry.y_2).a.getShutdownTimeoutMillis()
                (argument as M_2).c(timeout)
            }
            24 -> {
                val timeoutMillis = (argument as SentryOptions).getFlushTimeoutMillis()
                (target as io.sentry.F_2).n(timeoutMillis)
            }
            25 -> {
                val envelope = argument as io.sentry.internal.debugmeta.c
                val worker = target as SpotlightIntegration
                try {
                    val options = worker.m
                    // A missing options object throws here. The outer catch logs it, so nothing is
                    // sent and run() does not throw.
                    if (options == null) {
                        throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    }
                    // Emulators reach the host machine through 10.0.2.2
                    val connection = SpotlightIntegration.c(
                        if (options.getSpotlightConnectionUrl() != null) worker.m.getSpotlightConnectionUrl()
                        else if (io.sentry.util.e_2.a) "http://10.0.2.2:8969/stream"
                        else "http://localhost:8969/stream"
                    )
                    try {
                        // The nested use blocks close the GZIP stream before the connection
                        // stream, so the gzip trailer is written before the underlying stream
                        // closes.
                        connection.outputStream.use { outputStream ->
                            GZIPOutputStream(outputStream).use { stream ->
                                worker.m.getSerializer().u(envelope, stream)
                            }
                        }
                    } catch (e: Throwable) {
                        worker.n.f(
                            SentryLevel.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            e
                        )
                    } finally {
                        // Runs whether or not the write failed, so the response is always read and
                        // logged before the connection goes to SpotlightIntegration.a. An
                        // exception from reading responseCode is caught by the outer catch.
                        val responseCode = connection.responseCode
                        worker.n.l(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
                        SpotlightIntegration.a(connection)
                    }
                } catch (e: Exception) {
                    worker.n.f(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e)
                }
            }
            26 -> {
                val worker = target as io.sentry.android.core.a_2
                val provider = argument as io.sentry.transport.f
                worker.t = provider.g()
                worker.u.set(false)
            }
            27 -> {
                val integration = target as AnrIntegration
                val options = argument as SentryAndroidOptions
                // The flag check and the call happen under the same lock, so they cannot
                // interleave with other code that locks integration.o. When the flag is set, the
                // options are not applied.
                synchronized(integration.o) {
                    if (!integration.n) {
                        integration.a(options)
                    }
                }
            }
            28 -> {
                val integration = target as PhoneStateBreadcrumbsIntegration
                val options = argument as SentryOptions
                synchronized(integration.r) {
                    if (!integration.q) {
                        integration.a(options)
                    }
                }
            }
            else -> {
                val integration = target as SystemEventsBreadcrumbsIntegration
                val options = argument as SentryOptions
                synchronized(integration.r) {
                    if (!integration.q) {
                        integration.a(options as SentryAndroidOptions)
                    }
                }
            }
        }
    }

    /**
     * Fixes kind to 24, so run() passes options.getFlushTimeoutMillis() to n on io.sentry.z_2.a.
     */
    constructor(options: SentryOptions) : this(
        kind = 24,
        target = io.sentry.z_2.a,
        argument = options
    )
}
