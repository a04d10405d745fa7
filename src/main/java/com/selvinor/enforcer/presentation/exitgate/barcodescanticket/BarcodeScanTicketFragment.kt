/*
 * Runs a camera preview that scans tickets and passes what it finds, plus payment results, to
 * BarcodeScanViewModel, whose events it routes to observers tied to this fragment. onCreateView
 * looks up the layout's views and keeps the needed ones in a holder. onViewCreated requests a
 * camera provider, starts the scan-line layout listener, subscribes observers to the view model's
 * LiveData, sets click listeners and points each dialog object back at this fragment. startCamera
 * binds the preview and a barcode-analysis use case to the fragment's lifecycle. From onResume to
 * onStop a local broadcast receiver feeds payment results in, and onDestroy stops the animator,
 * executor, timers and subscriptions.
 */
package com.selvinor.enforcer.presentation.exitgate.barcodescanticket

import app.report.helpers.DatabaseHolder
import app.home.FunctionObserver
import app.barcodecapture.ScanLineAnimator
import app.barcodescan.BaseScanTicketFragment
import app.barcodescan.BarcodeScanCallback
import app.barcodescan.ScanDismissListener
import app.barcodescan.ScanEventObserver
import app.barcodescan.ScanFragmentHolder
import app.constants.AppConstants
import app.digitalticket.DigitalTicketDialog
import app.digitalticket.ResultDialog
import app.errors.ErrorDialog
import app.gopay.GopayDialog
import app.imaging.FrameAnalyzer
import app.payment.DialogClickHandler
import app.scandialogs.CameraStateDialog
import app.scandialogs.PermissionDialog
import app.scandialogs.TicketDialog
import app.scanning.ScannerOptions
import app.status.StatusDialog
import app.torch.TorchDialog
import app.util.BarcodeScannerFactory
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import android.Manifest
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.api.response.model.DigitalTicketPaymentResponseWS
import com.selvinor.enforcer.presentation.exitgate.ticketpayment.TicketPaymentActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.font.GothamTextView
import java.util.concurrent.Executors

class BarcodeScanTicketFragment :
    BaseScanTicketFragment(),
    View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroy; every use dereferences it with !!, so it must
     * only be touched while the view exists.
     */
    var binding: DatabaseHolder? = null
    /**
     * Holds the CameraControl from the last successful bind in startCamera; if binding throws, it
     * keeps its previous value.
     */
    var camera: CameraControl? = null
    var imageAnalysis: ImageAnalysis? = null
    /**
     * One executor for the whole fragment, so frames reach the analyzer one after another; it is
     * shut down in onDestroy and cannot be restarted.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    var cameraProvider: ProcessCameraProvider? = null
    var preview: Preview? = null
    var animator: ObjectAnimator? = null

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    val viewModel: BarcodeScanViewModel by viewModels()

    /**
     * Only used to build a selector in onViewCreated; startCamera binds DEFAULT_BACK_CAMERA, which
     * also faces back.
     */
    private val lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * The dialog objects are created once per fragment instance, and onViewCreated attaches a
     * holder or dismiss listener to each.
     */
    val digitalTicketListener = DigitalTicketDialog()
    val ticketListener = TicketDialog()
    val statusDialog = StatusDialog()
    val gopayListener = GopayDialog()
    val cameraStateListener = CameraStateDialog()
    val permissionListener = PermissionDialog()
    val resultListener = ResultDialog()
    val errorListener = ErrorDialog()
    val torchListener = TorchDialog()

    /**
     * Receives local broadcasts filtered on DIGITAL_INTENT_FILTER, so it only sees intents sent
     * within this app's process.
     */
    private val payTicketReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("TYPE")
            val status = intent.getBooleanExtra("STATUS", false)

            // Both casts read the same PAY_DATA extra; a parcel that is neither type, or no extra
            // at all, leaves both values null.
            val data = intent.getParcelableExtra<android.os.Parcelable>("PAY_DATA") as? DigitalTicketPaymentResponseWS
            val errorData = intent.getParcelableExtra<android.os.Parcelable>("PAY_DATA") as? ErrorResponse

            // Broadcasts with any other TYPE, or none, are ignored.
            when (type) {
                "ticket-payment-response" -> when {
                    // Example: STATUS true with a payment response whose paymentStatus matches
                    // SUCCESS_STATUS ignoring case goes to handlePaymentResponse; a non-matching
                    // status with method GOPAY restarts refreshTask; any other non-matching
                    // response does nothing.
                    status && data != null -> {
                        when {
                            data.paymentStatus.equals(AppConstants.SUCCESS_STATUS, true) -> {
                                viewModel.handlePaymentResponse(data)
                            }

                            data.paymentMethod == "GOPAY" -> {
                                viewModel.refreshTask.start()
                            }
                        }
                    }
                    else -> {
                        viewModel.handleError(errorData)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        val view = inflater.inflate(R.layout.fragment_barcode_scanner, container, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val helpButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361945) ?: missingView(2131361945)
        // Lookups whose result is discarded still run, so the layout must contain these views even
        // though only the assigned ones are kept.
        ViewBindings.findChildViewById<GothamTextView>(view, 2131361946) ?: missingView(2131361946)
        val flashButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361947) ?: missingView(2131361947)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131361948) ?: missingView(2131361948)
        val galleryButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361949) ?: missingView(2131361949)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131361950) ?: missingView(2131361950)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131361951) ?: missingView(2131361951)
        val previewView = ViewBindings.findChildViewById<PreviewView>(view, 2131361952) ?: missingView(2131361952)
        ViewBindings.findChildViewById<View>(view, 2131361962) ?: missingView(2131361962)
        ViewBindings.findChildViewById<Guideline>(view, 2131362417) ?: missingView(2131362417)
        ViewBindings.findChildViewById<Guideline>(view, 2131362423) ?: missingView(2131362423)
        ViewBindings.findChildViewById<View>(view, 2131362606) ?: missingView(2131362606)
        ViewBindings.findChildViewById<View>(view, 2131363263) ?: missingView(2131363263)
        val scanLine = ViewBindings.findChildViewById<View>(view, 2131363280) ?: missingView(2131363280)
        val scanContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131363281) ?: missingView(2131363281)
        ViewBindings.findChildViewById<RelativeLayout>(view, 2131363563) ?: missingView(2131363563)

        // The cast assumes the inflated root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val root = view as ConstraintLayout
        binding = DatabaseHolder(root, helpButton, flashButton, galleryButton, previewView, scanLine, scanContainer, 1)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        animator?.cancel()
        // shutdown lets frames already queued finish but rejects new ones, so startCamera must not
        // run after this.
        analysisExecutor.shutdown()
        // Cancels the view model's timers and disposes its subscriptions so none of them call back
        // into a destroyed fragment.
        with(viewModel) {
            scanTimerTask.cancel()
            refreshTask.cancel()
            disposables.clear()
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Preview is only made visible once camera permission is granted; otherwise it keeps
        // whatever visibility it had.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        )
            binding!!.previewView.visibility = View.VISIBLE
        context?.let {
            // Unregistering first keeps repeated onResume calls from registering the receiver
            // twice; unregistering an unknown receiver does nothing.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(payTicketReceiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(
                payTicketReceiver,
                IntentFilter("DIGITAL_INTENT_FILTER")
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Hiding the preview and dropping the receiver here pairs with onResume, so payment
        // broadcasts are only handled while the fragment is at least resumed-then-started.
        binding!!.previewView.visibility = View.GONE
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(payTicketReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The built selector is not stored; the camera used is chosen again in startCamera.
        CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener(
            io.sentry.android.core.T(11, this, cameraProviderFuture),
            ContextCompat.getMainExecutor(requireContext())
        )

        animator = null

        // The listener fires on every layout pass of scanContainer, not just the first.
        binding!!.scanContainer.viewTreeObserver.addOnGlobalLayoutListener(
            ScanLineAnimator(this, 2)
        )

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added fresh if it is recreated.
        with(viewModel) {
            invalidTicketEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 7))
            checkoutLoading.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 0))

            genericErrorEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 1))
            timeoutReached.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 1))
            ticketNotFoundEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 2))
            parkingSlipPaidEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 3))
            serverErrorMessage.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 4))
            navigationCompleteEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 5))
            exitBlockedEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 6))
            paymentLoading.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 8))
            createTicketResult.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 9))
            pendingNavigationEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 10))
            paymentApprovedData.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 11))
            sessionExpiredEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 12))
            // Watches the preview's stream state, not a view-model value, with the same observer
            // type as the events above.
            binding!!.previewView.previewStreamState.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 13))
            validationErrorEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 14))
            sameLocationEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 15))
            retryEvent.observe(viewLifecycleOwner, ScanEventObserver(this@BarcodeScanTicketFragment, 16))

            // These four events go through a FunctionObserver wrapping a callback instead of a
            // ScanEventObserver.
            expiredTicketEvent.observe(viewLifecycleOwner, FunctionObserver(14, BarcodeScanCallback(this@BarcodeScanTicketFragment, 4)))

            unknownErrorEvent.observe(viewLifecycleOwner, FunctionObserver(14, BarcodeScanCallback(this@BarcodeScanTicketFragment, 0)))

            scanErrorEvent.observe(viewLifecycleOwner, FunctionObserver(14, BarcodeScanCallback(this@BarcodeScanTicketFragment, 1)))

            missingTicketEvent.observe(viewLifecycleOwner, FunctionObserver(14, BarcodeScanCallback(this@BarcodeScanTicketFragment, 2)))
        }

        // All three buttons share this fragment as listener, and onClick tells them apart by
        // reference.
        binding!!.flashButton.setOnClickListener(this)
        binding!!.helpButton.setOnClickListener(this)
        binding!!.galleryButton.setOnClickListener(this)

        gopayListener.host = ScanFragmentHolder(this)
        digitalTicketListener.presenter = ScanDismissListener(this)
        cameraStateListener.host = ScanFragmentHolder(this)
        ticketListener.host = ScanDismissListener(this)
        permissionListener.listener = ScanFragmentHolder(this)
        resultListener.listener = ScanDismissListener(this)
        errorListener.parent = ScanFragmentHolder(this)
        torchListener.host = ScanDismissListener(this)
    }

    fun startCamera() {
        // A new scanner and analysis use case are built on each call, replacing the previous
        // imageAnalysis field.
        val barcodeScanner = BarcodeScannerFactory.create(ScannerOptions(0))
        imageAnalysis = ImageAnalysis.Builder().build()
        // A single-thread executor hands frames to the analyzer one at a time, in arrival order.
        // All calls share the fragment's executor, shut down in onDestroy.
        imageAnalysis?.setAnalyzer(
            analysisExecutor,
            FrameAnalyzer(20, this, barcodeScanner)
        )

        // Declared var but never reassigned in this method.
        var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            ////// A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider!!.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis
            ).cameraControl
        } catch (exc: Exception) {
            // Binding failures are only printed; the method returns normally and no event is
            // raised.
            exc.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        with(viewModel) {
            // Compares the clicked view against the held buttons; a click from any other view is
            // ignored.
            when (v) {
                binding!!.flashButton -> {
                    // Flips the view model's flag and publishes the new value, so two taps return
                    // both to their starting state.
                    hasPendingScan = !hasPendingScan
                    invalidTicketEvent.value = hasPendingScan
                }

                binding!!.galleryButton -> {
                    // Always posts true, so observers fire on each tap even when the value is
                    // unchanged.
                    validationErrorEvent.value = true
                }
                binding!!.helpButton -> {
                    HomeActivity.openHome(context, true)
                }
            }
        }
    }

    /**
     * Passes the create-ticket response and the failed-payment flag as extras to
     * TicketPaymentActivity, then finishes the host activity so back navigation does not return
     * here.
     */
    fun openTicketPayment(
        createTicketResponse: CreateTicketResponseWS,
        isFailed: Boolean
    ) {
        val context = context
        val intent = Intent(context, TicketPaymentActivity::class.java)
        intent.putExtra(TicketPaymentActivity.EXTRA_CREATE_TICKET_RESPONSE_KEY, createTicketResponse)
        intent.putExtra(TicketPaymentActivity.EXTRA_IS_FAILED_PAYMENT_KEY, isFailed)
        // Skipped when the fragment has no context, while finish still runs if an activity is
        // attached.
        context?.startActivity(intent)
        activity?.finish()
    }

    fun showTimeoutDialog(message: String) {
        io.sentry.android.core.r_2.c("BarcodeCaptureSVPresent", "showTimeoutDialog")
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(2131951836))
        builder.setMessage(message)
        // Not cancelable, so back presses and outside taps do not close it; only the positive
        // button, handled by DialogClickHandler, does.
        builder.setCancelable(false)
        builder.setPositiveButton(2131951983, DialogClickHandler(this, 1))
        builder.create().show()
    }

    companion object {
        /**
         * Compile-time constant reachable as BarcodeScanTicketFragment.INITIAL_STATE.
         */
        const val INITIAL_STATE = 0
    }
}
