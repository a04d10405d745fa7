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
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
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

    override fun run() {
        // Each mode casts the three fields differently; a mismatch throws ClassCastException only
        // when run() executes, not when the task is built.
        when (mode) {
            // Mode 0 is queued by CameraFragment.onResume as the camera provider future's
            // listener.
            0 -> bindPreview(
                fragment = owner as CameraFragment,
                provider = accessToken as ListenableFuture<*>,
                preview = inputStream as Preview
            )

            1 -> onHandleWork(
                fragmentClass = owner as EnhancedIntentService,
                intent = accessToken as Intent,
                g = inputStream as g1.g_2
            )

            2 -> updateSettlePhase(
                processor = owner as DefaultSurfaceProcessor,
                snapshotReleaseTask = accessToken as Runnable,
                releaseTask = inputStream as Runnable
            )

            3 -> onProcessingRequestCompleted(
                listener = owner as InternalImageProcessor,
                request = accessToken as ImageProcessor.Request,
                completer = inputStream as CallbackToFutureAdapter.Completer<*>
            )

            4 -> notifySurfaceNode(
                node = owner as SurfaceProcessorNode,
                edge = accessToken as SurfaceEdge,
                requestEdge = inputStream as Map.Entry<*, *>
            )

            // Argument order differs from mode 6: here the executor is second, there it is third.
            5 -> notifyAudioSource(
                audioSource = owner as AudioSource,
                executor = accessToken as Executor,
                callback = inputStream as AudioSource.AudioSourceCallback
            )

            6 -> notifyAudioStream(
                audioStream = owner as BufferedAudioStream,
                callback = accessToken as AudioStream.AudioStreamCallback,
                executor = inputStream as Executor
            )

            7 -> runQueryCallback(
                interceptorDatabase = owner as QueryInterceptorDatabase,
                sqlQuery = accessToken as String,
                bindArgs = inputStream as Array<Any>
            )

            8 -> {
                onInit(
                    interceptorDatabase = owner as QueryInterceptorDatabase,
                    query = accessToken as String,
                    queryInterceptorProgram = inputStream as P5.c
                )
            }

            9 -> {
                addWorkerCompletionListener(
                    processor = owner as Processor,
                    worker = accessToken as ListenableFuture<*>,
                    job = inputStream as WorkerWrapper
                )
            }

            else -> {
                // Every mode outside 0..9, negatives included, lands here.
                setCompleteIfFase(
                    completer = owner as SettableFuture<*>,
                    e = accessToken as WorkManagerImpl,
                    activityResultRegistry = inputStream as WorkRequest
                )
            }
        }
    }

    /**
     * These helpers pass their three arguments unchanged, in this order, to a static method.
     */
    private fun notifySurfaceNode(
        node: SurfaceProcessorNode,
        edge: SurfaceEdge,
        requestEdge: Map.Entry<*, *>
    ) {
        SurfaceProcessorNode.a(node, edge, requestEdge)
    }

    private fun notifyAudioStream(
        audioStream: BufferedAudioStream,
        callback: AudioStream.AudioStreamCallback,
        executor: Executor
    ) {
        BufferedAudioStream.e(audioStream, callback, executor)
    }

    private fun notifyAudioSource(
        audioSource: AudioSource,
        executor: Executor,
        callback: AudioSource.AudioSourceCallback
    ) {
        AudioSource.b(audioSource, executor, callback)
    }

    private fun runQueryCallback(
        interceptorDatabase: QueryInterceptorDatabase,
        sqlQuery: String,
        bindArgs: Array<Any>
    ) {
        QueryInterceptorDatabase.g(interceptorDatabase, sqlQuery, bindArgs)
    }

    private fun onInit(
        interceptorDatabase: QueryInterceptorDatabase,
        query: String,
        queryInterceptorProgram: P5.c
    ) {
        QueryInterceptorDatabase.d(interceptorDatabase, query, queryInterceptorProgram)
    }

    private fun addWorkerCompletionListener(
        processor: Processor,
        worker: ListenableFuture<*>,
        job: WorkerWrapper
    ) {
        Processor.c(processor, worker, job)
    }

    private fun setCompleteIfFase(
        completer: SettableFuture<*>,
        e: WorkManagerImpl,
        activityResultRegistry: WorkRequest
    ) {
        WorkerUpdater.b(completer, e, activityResultRegistry)
    }

    private fun onProcessingRequestCompleted(
        listener: InternalImageProcessor,
        request: ImageProcessor.Request,
        completer: CallbackToFutureAdapter.Completer<*>
    ) {
        InternalImageProcessor.b(listener, request, completer)
    }

    private fun updateSettlePhase(
        processor: DefaultSurfaceProcessor,
        snapshotReleaseTask: Runnable,
        releaseTask: Runnable
    ) {
        DefaultSurfaceProcessor.l(processor, snapshotReleaseTask, releaseTask)
    }

    private fun bindPreview(fragment: CameraFragment, provider: ListenableFuture<*>, preview: Preview) {
        // Runs as the future's listener, so the future is already complete and get() does not
        // block.
        val cameraProvider = provider.get() as ProcessCameraProvider?
        fragment.cameraProvider = cameraProvider
        try {
            // Clears use cases bound by an earlier onResume, so each resume binds the fresh
            // preview and capture once.
            cameraProvider?.unbindAll()
            // cameraSelector!! is safe here because onResume sets it before adding this listener.
            val camera = fragment.cameraProvider?.bindToLifecycle(
                fragment.viewLifecycleOwner, fragment.cameraSelector!!, preview, fragment.imageCapture
            )
            // A null provider leaves cameraControl null, so torch taps do nothing.
            fragment.cameraControl = camera?.cameraControl
        } catch (e: Exception) {
            // Binding errors are only logged with tag "B2.g"; cameraControl keeps its previous
            // value.
            Log.e("B2.g", "Use case binding failed", e)
        }
    }

    private fun onHandleWork(
        fragmentClass: EnhancedIntentService,
        intent: Intent,
        g: g1.g_2
    ) {
        // g.b(null) runs whether or not d throws.
        try {
            fragmentClass.d(intent)
        } finally {
            g.b(null)
        }
    }
}
