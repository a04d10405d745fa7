/*
 * Runs the camera scanning screen: a back-camera preview, a frame analyzer, and a capture button
 * that toggles the torch. Requests emitted on scanSubject pass through a side effect, the
 * presenter's filter and a three-second throttle before they reach the presenter. The outcome
 * comes back as a local broadcast. The receiver turns it into a check-in/out detail sheet, an
 * invalid-ticket dialog or a message, and hides the progress dialog on success or on a reported
 * error. The receiver and the scan timer follow onResume and onStop. The executor, animator,
 * subscriptions and binding are released in onDestroy.
 */
package com.selvinor.enforcer.presentation.barcodescanner

import app.binding.previewView
import app.binding.controlsLayout
import app.barcodecapture.showMessage
import U0.z4_2
import actions.NextAction
import app.integration.adapters.MultiTaskHandler
import app.integration.adapters.SwitchRunnable
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import b2.b_2
import app.barcodecapture.ComponentFragment
import app.barcodecapture.FragmentObserver
import barcodecapture.PresenterCallback
import app.barcodecapture.ScanLineAnimator
import barcodecapture.ScannerView
import app.checkinout.CheckInOutDetailFragment
import app.checkinout.ConfirmDialogFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import com.selvinor.enforcer.data.model.mapper.CheckInOutMapper
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.CameraPreviewBinding
import app.dialog2.SimpleDialogFragment
import io.sentry.android.core.SentryLogcatAdapter as r_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.data.local.ReportStore
import app.hilt.FunctionAdapter
import app.onstreet.payment.ViewModelCountDownTimer

class BarcodeScannerFragment : ComponentFragment(), View.OnClickListener, ScannerView {

    @Inject
    lateinit var presenter: ReportStore

    /**
     * Set only by onCreateView once every required view has been found, and cleared in onDestroy.
     * The !! uses below assume the view still exists.
     */
    var binding: CameraPreviewBinding? = null
    var cameraProvider: ProcessCameraProvider? = null
    var cameraControl: CameraControl? = null
    var preview: Preview? = null
    var imageAnalysis: ImageAnalysis? = null
    var torchOn: Boolean = false
    var animator: ObjectAnimator? = null
    /**
     * Created lazily by startCamera and reused on later calls. onDestroy shuts it down.
     */
    private var analyzerExecutor: java.util.concurrent.ExecutorService? = null

    val lensFacing: Int = CameraSelector.LENS_FACING_BACK
    val scanSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<com.selvinor.enforcer.data.api.request.ReservationCheckInOutRequest>()
    /**
     * Handles the CHECK_IN_OUT_INTENT_FILTER broadcast. The same CHECK_IN_OUT_DATA extra carries
     * an ActivityDataResponse on success and an ErrorResponse otherwise.
     */
    val checkInOutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("TYPE")
            val isSuccess = intent.getBooleanExtra("STATUS", false)

            if (isSuccess) {
                val data = intent.getParcelableExtra<ActivityDataResponse>("CHECK_IN_OUT_DATA")
                if (data != null) {

                    // Null fields become empty strings, so the detail sheet always receives five
                    // non-null values.
                    val checkInOut = CheckInOutMapper(
                        data.checkinTime ?: "",
                        data.checkoutTime ?: "",
                        data.nickname ?: "",
                        data.plateNumber ?: "",
                        data.reservationStatus ?: "")


                    val bottomSheet = CheckInOutDetailFragment().apply {
                        checkInOutData = checkInOut
                    }
                    activity?.supportFragmentManager?.let {
                        bottomSheet.show(it, "CheckInBottomSheet")
                    }
                    // The sheet reference is kept in checkInBottomSheet, and the return skips the
                    // error lookup below.
                    checkInBottomSheet = bottomSheet
                    progressVisible = false
                    return
                }
            }

            // Also reached when a successful status carries no data
            val error = intent.getParcelableExtra<ErrorResponse>("CHECK_IN_OUT_DATA")
            // When neither data nor an error is present, nothing is shown and the progress dialog
            // stays up.
            if (error != null) {
                showError(error.title, error.userMessage)
            }
        }
    }

    var invalidQrDialog: ConfirmDialogFragment? = null

    val scanTimer = ViewModelCountDownTimer(this)
    var checkInBottomSheet: CheckInOutDetailFragment? = null
    var progressDialog2: SimpleDialogFragment? = null

    /**
     * Setting true builds a new non-cancelable dialog and shows it only if the fragment has an
     * activity. Setting false dismisses the most recently created dialog, allowing state loss so
     * the dismiss still works after onSaveInstanceState.
     */
    var progressVisible = false
        set(visible) {
            field = visible
            if (field) {
                progressDialog2 = SimpleDialogFragment().also {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        it.isCancelable = false
                        it.show(fragmentManager, "ProgressDialog")
                    }
                }
            } else {
                progressDialog2?.dismissAllowingStateLoss()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each request first runs the side effect and must then pass the presenter's filter.
        // throttleFirst keeps only the first request in each three-second window: requests at 0 s,
        // 1 s and 3.5 s yield the ones at 0 s and 3.5 s.
        val scanDisposable: io.reactivex.rxjava3.disposables.Disposable = (presenter.first as BarcodeScannerFragment).scanSubject
            .doOnNext(FunctionAdapter(22, NextAction(13)))
            .filter(FunctionAdapter(23, PresenterCallback(presenter, 3)))
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe(FunctionAdapter(24, PresenterCallback(presenter, 4)))

        (presenter.third as io.reactivex.rxjava3.disposables.CompositeDisposable).add(scanDisposable)

        CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener(
            SwitchRunnable(4, this, cameraProviderFuture),
            ContextCompat.getMainExecutor(requireContext())
        )

        animator = null

        // The listener fires after each layout pass of controlsLayout, when its size is known.
        binding!!.controlsLayout.viewTreeObserver.addOnGlobalLayoutListener(
            ScanLineAnimator(this, 0))

        binding!!.previewView.previewStreamState.observe(
            viewLifecycleOwner,
            FragmentObserver(this, 0))

        binding!!.captureButton.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each lookup first records its id, so when one fails the exception below names that view.
        // For example, a missing scanLine reports the resource name of R.id.scanLine.
        val root = inflater.inflate(R.layout.fragment_barcode_scanner, container, false)
        // Tracks the view being looked up, for the error message
        var id = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<ImageButton>(root, id)

        if (closeButton != null) {
            id = R.id.helpTextViewHeader
            val helpTextViewHeader =
                ViewBindings.findChildViewById<GothamTextView>(root, id)

            if (helpTextViewHeader != null) {
                id = R.id.previewView
                val previewView =
                    ViewBindings.findChildViewById<PreviewView>(root, id)

                if (previewView != null) {
                    id = R.id.reticleView
                    val reticleView =
                        ViewBindings.findChildViewById<View>(root, id)

                    if (reticleView != null) {
                        id = R.id.helpTextViewSubHeader
                        val helpTextViewSubHeader =
                            ViewBindings.findChildViewById<View>(root, id)

                        if (helpTextViewSubHeader != null) {
                            id = R.id.scanArea
                            val scanArea =
                                ViewBindings.findChildViewById<View>(root, id)

                            if (scanArea != null) {
                                id = R.id.scanLine
                                val scanLine =
                                    ViewBindings.findChildViewById<View>(root, id)

                                if (scanLine != null) {
                                    id = R.id.instructionBar
                                    val instructionBar =
                                        ViewBindings.findChildViewById<LinearLayout>(root, id)

                                    if (instructionBar != null) {
                                        id = R.id.scanContainer
                                        val scanContainer =
                                            ViewBindings.findChildViewById<RelativeLayout>(root, id)

                                        if (scanContainer != null) {
                                            // All nine views must exist, but the binding keeps
                                            // only the root and four of them.
                                            binding = CameraPreviewBinding(
                                                root as ConstraintLayout,
                                                closeButton,
                                                previewView,
                                                scanLine,
                                                instructionBar,
                                                0
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding!!.captureButton.id -> {

                // The flag flips on each press and is passed to the camera. Until startCamera sets
                // cameraControl, only the flag changes.
                torchOn = !torchOn
                cameraControl?.enableTorch(torchOn)

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        analyzerExecutor?.shutdown()
        (presenter.third as io.reactivex.rxjava3.disposables.CompositeDisposable).clear()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            // Unregistering first keeps the receiver from being registered twice when onResume
            // runs again without onStop.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(checkInOutReceiver)
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(checkInOutReceiver, IntentFilter("CHECK_IN_OUT_INTENT_FILTER"))
        }

        scanTimer.start()
    }

    override fun onStop() {
        super.onStop()

        binding!!.previewView.visibility = View.GONE

        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(checkInOutReceiver)
        }
        // The receiver and timer are paired with onResume, which registers and starts them again.
        scanTimer.cancel()
    }

    /**
     * Builds the frame analyzer and binds the back camera, with preview and analysis, to this
     * fragment's lifecycle. cameraProvider must already be set. Otherwise the !! throws, and like
     * any binding failure this is only printed, leaving cameraControl unchanged.
     */
    fun startCamera() {
        val str = b_2(0)
        val cameraProviderFuture = z4_2.a(str)

        imageAnalysis = ImageAnalysis.Builder()
            .build()

        // Reusing the stored executor stops repeated calls from creating extra threads, and its
        // single thread runs the analyzer on one frame at a time.
        val cameraExecutor = analyzerExecutor
            ?: Executors.newSingleThreadExecutor().also { analyzerExecutor = it }

        imageAnalysis?.setAnalyzer(
            cameraExecutor,
            MultiTaskHandler(5, this, cameraProviderFuture)
        )


        try {
            cameraControl = cameraProvider!!.bindToLifecycle(
                this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis
            ).cameraControl
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The title "ResourceNotFoundException" opens a cancelable confirm dialog, which is created
     * even without an activity but shown only with one. Any other title shows the message instead.
     * The progress dialog is hidden in both cases.
     */
    fun showError(title: String?, message: String?) {
        if (title == "ResourceNotFoundException") {
            r_2.d("BarcodeCaptureSVPresent", "showInvalidTicketDialog")

            val fragmentManager = activity?.supportFragmentManager
            invalidQrDialog = ConfirmDialogFragment().apply {
                if (fragmentManager != null) {
                    isCancelable = true
                    show(fragmentManager, "InvalidQrBottomSheet")
                }
            }
        } else {
            showMessage(message)
        }
        progressVisible = false
    }
}
