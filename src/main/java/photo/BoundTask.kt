/*
 * Runs one of eleven jobs, chosen by an integer mode, and casts the three untyped constructor
 * values to the types that job expects. Seven of the jobs forward the values through
 * LibraryLambda.call. Each of those calls names a library class, a member, a receiver (null for a
 * static member), the parameter types and the arguments. Modes 5 and 6 call a public setter
 * directly, and modes 0 and 1 run bodies defined here. A value whose runtime type does not fit its
 * mode makes the cast throw ClassCastException before any work starts.
 */
package photo

import android.content.Intent
import androidx.camera.core.ImageProcessor
import androidx.camera.core.Preview
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import app.integration.adapters.LibraryLambda
import g1.b
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.EnhancedIntentService
import android.util.Log
import java.util.concurrent.Executor

// Runs one of several deferred tasks; mode picks the task and how the three arguments are read.
class BoundTask(
    private val owner: Any,
    private val accessToken: Any,
    private val inputStream: Any,
    private val mode: Int,
) : Runnable {

    /**
     * The mode is fixed at construction, so a given instance does the same job every time an
     * executor runs it.
     */
    override fun run() {
        when (mode) {
            // bindPreview calls get() on the provider future, so this mode is only meant to run
            // once that future has completed. CameraFragment arranges this by adding the task as
            // the future's listener.
            0 -> bindPreview(
                fragment = owner as CameraFragment,
                provider = accessToken as ListenableFuture<*>,
                preview = inputStream as Preview
            )

            // The casts run before onHandleWork is entered, so a wrong argument type throws before
            // its finally block can run.
            1 -> onHandleWork(
                fragmentClass = owner as EnhancedIntentService,
                intent = accessToken as Intent,
                g = inputStream as g1.g_2
            )

            // The two Runnables reach the library member in this order. Swapping
            // snapshotReleaseTask and releaseTask would pass each one to the other's parameter.
            2 -> updateSettlePhase(
                processor = owner as DefaultSurfaceProcessor,
                snapshotReleaseTask = accessToken as Runnable,
                releaseTask = inputStream as Runnable
            )

            // The completer is cast with a star projection, so its result type is not checked
            // here.
            3 -> onProcessingRequestCompleted(
                listener = owner as InternalImageProcessor,
                request = accessToken as ImageProcessor.Request,
                completer = inputStream as CallbackToFutureAdapter.Completer<*>
            )

            // The key and value types of requestEdge are not checked here.
            4 -> notifySurfaceNode(
                node = owner as SurfaceProcessorNode,
                edge = accessToken as SurfaceEdge,
                requestEdge = inputStream as Map.Entry<*, *>
            )

            // Here the executor is the second value and the callback the third. Mode 6 uses the
            // reverse order.
            5 -> notifyAudioSource(
                audioSource = owner as AudioSource,
                executor = accessToken as Executor,
                callback = inputStream as AudioSource.AudioSourceCallback
            )

            // The callback comes second and the executor third, matching the parameter order of
            // setCallback.
            6 -> notifyAudioStream(
                audioStream = owner as BufferedAudioStream,
                callback = accessToken as AudioStream.AudioStreamCallback,
                executor = inputStream as Executor
            )

            // Room's QueryInterceptorDatabase and QueryInterceptorProgram are internal to Room, so
            // modes 7 and 8 hold them as Any.
            7 -> runQueryCallback(
                interceptorDatabase = owner,
                sqlQuery = accessToken as String,
                bindArgs = inputStream as Array<Any>
            )

            // The third value is cast to P5.c here, but onInit declares it to the library member
            // as androidx.room.QueryInterceptorProgram.
            8 -> {
                onInit(
                    interceptorDatabase = owner,
                    query = accessToken as SupportSQLiteQuery,
                    queryInterceptorProgram = inputStream as P5.c
                )
            }

            // Passes the worker future and its WorkerWrapper to the startWork lambda of the given
            // Processor.
            9 -> {
                addWorkerCompletionListener(
                    processor = owner as Processor,
                    worker = accessToken as ListenableFuture<*>,
                    job = inputStream as WorkerWrapper
                )
            }

            else -> {
                // Every mode outside 0 to 9, negative values included, lands here.
                setCompleteIfFase(
                    completer = owner as SettableFuture<*>,
                    e = accessToken as WorkManagerImpl,
                    activityResultRegistry = inputStream as WorkRequest
                )
            }
        }
    }

    /**
     * These helpers pass their three arguments unchanged, in this order, to the served library's own
     * body for that job (LibraryLambda), or to its public method that does the same.
     */
    private fun notifySurfaceNode(
        node: SurfaceProcessorNode,
        edge: SurfaceEdge,
        requestEdge: Map.Entry<*, *>
    ) {
        // The Class array lists one parameter type for each argument that follows, in the same
        // order. It has to change together with those arguments.
        LibraryLambda.call(
            "androidx.camera.core.processing.SurfaceProcessorNode", "lambda\$sendSurfaceOutputs\$0", node,
            arrayOf(SurfaceEdge::class.java, Map.Entry::class.java), edge, requestEdge
        )
    }

    private fun notifyAudioStream(
        audioStream: BufferedAudioStream,
        callback: AudioStream.AudioStreamCallback,
        executor: Executor
    ) {
        audioStream.setCallback(callback, executor)
    }

    private fun notifyAudioSource(
        audioSource: AudioSource,
        executor: Executor,
        callback: AudioSource.AudioSourceCallback
    ) {
        audioSource.setAudioSourceCallback(executor, callback)
    }

    private fun runQueryCallback(
        interceptorDatabase: Any,
        sqlQuery: String,
        bindArgs: Array<Any>
    ) {
        // The receiver is null and the database is listed as the first parameter type, so the
        // member is called as a static one that takes the database as an argument.
        LibraryLambda.call(
            "androidx.room.QueryInterceptorDatabase", "query\$lambda\$7", null,
            arrayOf(Class.forName("androidx.room.QueryInterceptorDatabase"), String::class.java, Array<Any>::class.java),
            interceptorDatabase, sqlQuery, bindArgs
        )
    }

    private fun onInit(
        interceptorDatabase: Any,
        query: SupportSQLiteQuery,
        queryInterceptorProgram: P5.c
    ) {
        // Class.forName looks up both Room classes by name on every call. It throws
        // ClassNotFoundException if either class cannot be loaded.
        LibraryLambda.call(
            "androidx.room.QueryInterceptorDatabase", "query\$lambda\$8", null,
            arrayOf(
                Class.forName("androidx.room.QueryInterceptorDatabase"), SupportSQLiteQuery::class.java,
                Class.forName("androidx.room.QueryInterceptorProgram")
            ),
            interceptorDatabase, query, queryInterceptorProgram
        )
    }

    private fun addWorkerCompletionListener(
        processor: Processor,
        worker: ListenableFuture<*>,
        job: WorkerWrapper
    ) {
        // The receiver is processor. worker and job fill the two listed parameter types in that
        // order.
        LibraryLambda.call(
            "androidx.work.impl.Processor", "lambda\$startWork\$1", processor,
            arrayOf(ListenableFuture::class.java, WorkerWrapper::class.java), worker, job
        )
    }

    private fun setCompleteIfFase(
        completer: SettableFuture<*>,
        e: WorkManagerImpl,
        activityResultRegistry: WorkRequest
    ) {
        // The receiver is null, so this is a static member of WorkerUpdater. The three values map
        // to the three listed types in order.
        LibraryLambda.call(
            "androidx.work.impl.WorkerUpdater", "updateWorkImpl\$lambda\$3", null,
            arrayOf(SettableFuture::class.java, WorkManagerImpl::class.java, WorkRequest::class.java),
            completer, e, activityResultRegistry
        )
    }

    private fun onProcessingRequestCompleted(
        listener: InternalImageProcessor,
        request: ImageProcessor.Request,
        completer: CallbackToFutureAdapter.Completer<*>
    ) {
        LibraryLambda.call(
            "androidx.camera.core.processing.InternalImageProcessor", "lambda\$safeProcess\$0", listener,
            arrayOf(ImageProcessor.Request::class.java, CallbackToFutureAdapter.Completer::class.java), request, completer
        )
    }

    private fun updateSettlePhase(
        processor: DefaultSurfaceProcessor,
        snapshotReleaseTask: Runnable,
        releaseTask: Runnable
    ) {
        LibraryLambda.call(
            "androidx.camera.core.processing.DefaultSurfaceProcessor", "lambda\$executeSafely\$12", processor,
            arrayOf(Runnable::class.java, Runnable::class.java), snapshotReleaseTask, releaseTask
        )
    }

    private fun bindPreview(fragment: CameraFragment, provider: ListenableFuture<*>, preview: Preview) {
        // get() sits outside the try, so a failed provider future throws ExecutionException to the
        // executor instead of being logged below.
        val cameraProvider = provider.get() as ProcessCameraProvider?
        fragment.cameraProvider = cameraProvider
        try {
            // onResume schedules this task on every resume, so unbinding everything first keeps
            // the new Preview and ImageCapture from being bound alongside the old ones.
            cameraProvider?.unbindAll()
            // This reads the field set just above, so it is null exactly when cameraProvider is.
            // If cameraSelector is unset, the !! throws NullPointerException, which the catch
            // logs.
            val camera = fragment.cameraProvider?.bindToLifecycle(
                fragment.viewLifecycleOwner, fragment.cameraSelector!!, preview, fragment.imageCapture
            )
            // cameraControl stays null when no camera was bound, and CameraFragment's torch clicks
            // then have no effect.
            fragment.cameraControl = camera?.cameraControl
        } catch (e: Exception) {
            // Binding errors are logged under the tag "B2.g" and swallowed. Any cameraControl from
            // an earlier successful bind stays in place.
            Log.e("B2.g", "Use case binding failed", e)
        }
    }

    private fun onHandleWork(
        fragmentClass: EnhancedIntentService,
        intent: Intent,
        g: g1.g_2
    ) {
        // Because g.b(null) sits in finally, it runs whether d returns or throws. An exception
        // from d still propagates after it.
        try {
            fragmentClass.d(intent)
        } finally {
            g.b(null)
        }
    }
}
