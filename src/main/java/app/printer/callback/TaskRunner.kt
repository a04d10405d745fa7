/*
 * Runs one deferred task chosen by kind on target, casting target to the type that task needs, so
 * whoever posts it must pair kind and target correctly. Kinds 0 to 26 each have a branch. Any
 * other value shows the no-printer error on a PrintReceiptFragment. The tasks are unrelated:
 * showing print or scanner errors, writing a string deque to SharedPreferences, calling camera,
 * work, paging and Room components, pruning old directory entries, and delivering a cached result
 * to listeners. Only target and kind are held, so each run repeats the same task.
 */
package app.printer.callback

import A3.m
import J1.G_2
import com.google.common.util.concurrent.ListenableFuture
import app.work.ConstraintTrackingRelay
import U0.p5_2
import android.content.SharedPreferences
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.SilentAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.app.FrameMetricsAggregator
import androidx.paging.LivePagedList
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import milaza.MilaZaFragment
import app.receipt.PrintReceiptFragment
import app.membership.ui.TicketFragment
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.library.valbelor.helper.ingenico.IngenicoDeviceHelper
import i6.a0_2
import io.sentry.I0_2
import io.sentry.android.core.n_2
import io.sentry.android.core.r_2
import java.io.File
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import l0.l_2
import n.D_2

/** Runnable that runs the task selected by [kind] on [target]. */
class TaskRunner(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as OnStreetCheckoutFragment
                fragment.showError("Failed Printing Receipt")
            }
            1 -> {
                val holder = target as m
                // The deque's monitor is held across both the loop and the commit, so the stored
                // string reflects the deque's contents at one moment.
                synchronized(holder.o as ArrayDeque<*>) {
                    val prefs = holder.q as SharedPreferences
                    val editor = prefs.edit()
                    val prefsName = holder.n as String
                    val sb2 = StringBuilder()
                    // Every entry is followed by the separator in holder.r, including the last.
                    // Entries "a" and "b" with separator "," give "a,b,". An empty deque writes an
                    // empty string.
                    for (item in holder.o as ArrayDeque<String>) {
                        sb2.append(item)
                        sb2.append(holder.r as String)
                    }
                    // commit writes synchronously, on whatever thread runs this task.
                    editor.putString(prefsName, sb2.toString()).commit()
                }
            }
            2 -> {
                val request = target as G_2
                // The message includes the intent's action, which concatenates as "null" when the
                // intent has none.
                r_2.s(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.a.getAction() + " Releasing WakeLock."
                )
                request.b.d(null)
            }
            3 -> {
                val fragment = target as BarcodeScannerFragment
                fragment.setProgressVisible(false)
                r_2.c("BarcodeCaptureSVPresent", "showSomethingWrongDialog")
            }
            4 -> {
                // Applies the current capture request options to the camera session again.
                val control = target as Camera2CameraControl
                control.setCaptureRequestOptions(control.captureRequestOptions)
            }
            5 -> {
                val listener = target as CameraStateRegistry.OnOpenAvailableListener
                listener.onOpenAvailable()
            }
            6 -> {
                val listener = target as CameraStateRegistry.OnConfigureAvailableListener
                listener.onConfigureAvailable()
            }
            7 -> {
                // The surface list timed out, so its pending future is cancelled.
                (target as ListenableFuture<*>).cancel(true)
            }
            8 -> {
                // The source future finished, so the completion signal is set.
                (target as CallbackToFutureAdapter.Completer<Any?>).set(null)
            }
            9 -> {
                // Shutting down unbinds every use case on the main thread.
                (target as ProcessCameraProvider).unbindAll()
            }
            10 -> {
                // The silent stream reports that it is silenced.
                (target as AudioStream.AudioStreamCallback).onSilenceStateChanged(true)
            }
            11 -> {
                // Rebinds the carousel's items to its views.
                (target as Carousel).refresh()
            }
            12 -> {
                LivePagedList.a(target as LivePagedList<*, *>)
            }
            13 -> {
                (target as InvalidationTracker).refreshVersionsAsync()
            }
            14 -> {
                // A stopped worker's result future is cancelled, which cancels its coroutine.
                val worker = target as CoroutineWorker
                // onStopped is called only when isStopped is already true. Otherwise the task does
                // nothing.
                if (worker.isStopped) {
                    worker.onStopped()
                }
            }
            15 -> {
                // The carousel's size changed, so it is laid out again.
                (target as CarouselLayoutManager).requestLayout()
            }
            16 -> {
                val controller = target as MaterialBackOrchestrator
                controller.startListeningForBackCallbacksWithPriorityOverlay()
            }
            17 -> {
                IngenicoDeviceHelper.runPendingAction(target as IngenicoDeviceHelper)
            }
            18 -> {
                // Deletes entries of the directory older than five minutes before the reference time
                val dir = target as File
                // listFiles returns null when the path is not a readable directory, and in that
                // case nothing is touched.
                val entries = dir.listFiles()
                if (entries != null) {
                    for (entry in entries) {
                        val modified = entry.lastModified()
                        // maxAge is 5 × 60,000 = 300,000 ms. If I0_2.e is 1,000,000, the threshold
                        // is 700,000. An entry modified at 650,000 goes to p5_2.a, and one
                        // modified at 750,000 is kept.
                        val maxAge = TimeUnit.MINUTES.toMillis(5L)
                        val threshold = I0_2.e - maxAge
                        if (modified < threshold) {
                            p5_2.a(entry)
                        }
                    }
                }
            }
            19 -> {
                val holder = target as m
                (holder.q as FrameMetricsAggregator).stop()
            }
            20 -> {
                val activator = target as n_2
                activator.a(null, true)
            }
            21 -> {
                ConstraintTrackingRelay.b(target as ConstraintTrackingRelay)
            }
            22 -> {
                (target as a0_2).cancel(null)
            }
            23 -> {
                val fragment = target as TicketFragment
                // This is the same message as kind 0, shown through TicketFragment's dialog.
                fragment.showErrorDialog("Failed Printing Receipt")
            }
            24 -> {
                val holder = target as l_2
                // Schedules the transport contexts that still have pending events.
                holder.ensureContextsScheduled()
            }
            25 -> {
                val fragment = target as MilaZaFragment
                fragment.showError("No printer detected!")
            }
            26 -> {
                deliverResult()
            }
            else -> {
                // Any kind outside 0–26 lands here. An unexpected kind therefore shows the
                // no-printer error, or throws ClassCastException if target is not a
                // PrintReceiptFragment.
                val fragment = target as PrintReceiptFragment
                fragment.showError("No printer detected!")
            }
        }
    }

    /**
     * Does nothing while source.d is null. A non-null result in its a field is sent to every
     * listener in source.a. Otherwise its b field is passed to source.c.
     */
    private fun deliverResult() {
        val source = target as D_2<Any?>
        val cached = source.d
        if (cached == null) {
            return
        }
        val result = cached.a
        if (result != null) {
            synchronized(source) {
                // Listeners are copied first, so a listener that adds or removes listeners during
                // onResult does not disturb the loop. The lock on source is held throughout.
                val snapshot = ArrayList(source.a)
                for (i in snapshot.indices) {
                    snapshot[i].onResult(result)
                }
            }
        } else {
            // This path is reached when the cached value has no result, and no listener is called
            // on it.
            source.c(cached.b)
        }
    }
}
