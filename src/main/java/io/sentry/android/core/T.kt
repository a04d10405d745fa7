/*
 * Bundles many small deferred tasks into one Runnable. The integer m picks the branch, and n and o
 * are cast to the types that branch needs, so a mismatched pair fails with ClassCastException only
 * when run. Branches cover a Sentry integration start, the Choreographer lookup, scope cache
 * writes, an okhttp-package event, camera preview setup for two scanner fragments, one-shot
 * provider hand-off and a payment-expired dialog. Branches 1, 5, 10 and 11 catch and log their own
 * failures instead of throwing them to whatever runs this task.
 */
package io.sentry.android.core

import android.app.job.JobParameters
import android.content.DialogInterface
import android.view.Choreographer
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.work.ConstraintTrackingRelay as ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import components.CollectionHolder
import components.ProviderHolder
import futures.ProviderFuture
import io.sentry.ILogger
import io.sentry.N0_2
import app.binding.previewView
import io.sentry.HubAdapter
import io.sentry.SentryLevel
import io.sentry.android.core.internal.util.n_2
import io.sentry.m1_2
import io.sentry.u1_2
import app.injection.TicketDetailFragment
import providers.Provider
import entrygate2.EntryGateScannerFragment

/**
 * Runnable that performs one of several tasks, selected by [m], on the objects [n] and [o].
 */
class T(
    @JvmField val m: Int,
    @JvmField val n: Any?,
    @JvmField val o: Any?,
) : Runnable {

    override fun run() {
        when (m) {
            0 -> {
                val self = n as TempSensorBreadcrumbsIntegration
                val options = o as m1_2
                // The integration's start lock, closed flag and listener start are private in
                // Sentry; register() starts the sensor listener the same way, unless closed.
                self.register(HubAdapter.getInstance(), options)
            }
            1 -> {
                val collector = n as n_2
                try {
                    // Choreographer.getInstance throws on a thread without a Looper. In that case
                    // the error is logged and collector.v keeps its previous value.
                    collector.v = Choreographer.getInstance()
                } catch (e: Throwable) {
                    (o as ILogger).log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e,
                    )
                }
            }
            2 -> {
                val self = n as io.sentry.cache.f
                // Null and non-null values go to different a_2 calls with the same folder and file
                // name, so both cases concern transaction.json.
                val value = o as String?
                if (value == null) {
                    io.sentry.cache.a_2.a(self.a, ".scope-cache", "transaction.json")
                } else {
                    io.sentry.cache.a_2.c(self.a, value, ".scope-cache", "transaction.json")
                }
            }
            3 -> {
                val self = n as io.sentry.cache.f
                // Same pattern as kind 2, but for trace.json.
                val value = o as u1_2?
                if (value == null) {
                    io.sentry.cache.a_2.a(self.a, ".scope-cache", "trace.json")
                } else {
                    io.sentry.cache.a_2.c(self.a, value, ".scope-cache", "trace.json")
                }
            }
            // There is no null branch here, so a null o fails the cast with NullPointerException.
            4 -> io.sentry.cache.a_2.c(
                (n as io.sentry.cache.f).a,
                o as Collection<*>,
                ".scope-cache",
                "breadcrumbs.json",
            )
            5 -> {
                val command = o as Runnable
                val self = n as io.sentry.cache.f
                // Any Throwable from the command, errors included, is logged through self.a.logger
                // and not rethrown, so one failing task does not break the thread running it.
                try {
                    command.run()
                } catch (e: Throwable) {
                    self.a.logger.log(
                        SentryLevel.ERROR,
                        "Serialization task failed",
                        e,
                    )
                }
            }
            6 -> io.sentry.cache.a_2.c(
                (n as io.sentry.cache.f).a,
                o as io.sentry.protocol.c,
                ".scope-cache",
                "contexts.json",
            )
            7 -> {
                val event = n as io.sentry.okhttp.a_2
                val endTimestamp = o as N0_2
                // When h reads true, the branch does nothing. Otherwise the early return applies
                // only if some span's d() is false, so when every span reports d() true, b runs
                // whatever the call span's state.
                if (!event.h.get()) {
                    val spans = event.c.values
                    // Keep waiting while a child span is open and the call span is already finished
                    if (spans.any { !it.d() }) {
                        val callSpan = event.e
                        if (callSpan != null && callSpan.d()) return
                    }
                    io.sentry.okhttp.a_2.b(event, endTimestamp, null, 2)
                }
            }
            8 -> ConstraintTrackingWorker.c(
                n as ConstraintTrackingWorker,
                o as ProviderFuture,
            )
            // Passing false to jobFinished tells JobScheduler the job does not need rescheduling.
            9 -> ((n as JobInfoSchedulerService)
                .jobFinished(o as JobParameters, false))
            10 -> {
                val self = n as EntryGateScannerFragment
                val future = o as ProviderFuture
                // future.get() runs before the try, so a failure to obtain the provider escapes
                // run instead of being logged.
                self.cameraProvider = future.get() as ProcessCameraProvider?
                try {
                    // unbindAll drops previously bound use cases before the new preview is set up.
                    // A null provider skips this.
                    self.cameraProvider?.unbindAll()
                    val preview = Preview.Builder().build()
                    self.preview = preview
                    // A null binding throws NullPointerException inside the try, which the
                    // Exception handler logs instead of crashing.
                    val b = self.binding!!
                    preview.setSurfaceProvider(b.previewView.surfaceProvider)
                    self.startCameraAnalysis()
                } catch (e: Exception) {
                    r_2.d("n3.g", "Use case binding failed", e)
                }
            }
            11 -> {
                val self = n as BarcodeScanTicketFragment
                val future = o as ProviderFuture
                // Same sequence as kind 10, except that the preview view needs a cast and
                // startCamera is called at the end.
                self.cameraProvider = future.get() as ProcessCameraProvider?
                try {
                    self.cameraProvider?.unbindAll()
                    val preview = Preview.Builder().build()
                    self.preview = preview
                    val b = self.binding!!
                    preview.setSurfaceProvider((b.previewView as PreviewView).surfaceProvider)
                    self.startCamera()
                } catch (e: Exception) {
                    r_2.d("n3.g", "Use case binding failed", e)
                }
            }
            12 -> {
                val holder = n as ProviderHolder
                val provider = o as Provider
                // A second call on the same holder throws here, before any state changes.
                if (holder.delegate !== ProviderHolder.UNSET) throw IllegalStateException("provide() can be called only once.")
                // Under the holder's lock, the pending handler is taken and cleared and the
                // delegate is set in one step.
                val handler = synchronized(holder) {
                    val current = holder.handler
                    holder.handler = null
                    holder.delegate = provider
                    current
                }
                // The handler runs outside the lock. If none was pending, the !! throws
                // NullPointerException after the delegate was already set.
                handler!!.handle(provider)
            }
            13 -> {
                val collectionHolder = n as CollectionHolder
                val provider = o as Provider
                // While values is null, providers are queued for later. Once values is set, each
                // new provider is resolved with get() right away and its result added, all under
                // the holder's lock.
                synchronized(collectionHolder) {
                    val resolved = collectionHolder.values
                    if (resolved == null) {
                        collectionHolder.providers.add(provider)
                    } else {
                        resolved.add(provider.get())
                    }
                }
            }
            else -> {
                // Every m outside 0 to 13 lands here and shows the Payment Expired! confirmation,
                // using o as the button listener.
                val fragment = n as TicketDetailFragment
                val callback = o as DialogInterface.OnClickListener
                fragment.showConfirmDialog("Payment Expired!", callback)
            }
        }
    }
}
