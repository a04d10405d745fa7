/*
 * Shows a back-camera preview, sends frames to an analyzer on a single background thread, and
 * reacts to scan results and errors from EntryGateScannerViewModel. onCreateView inflates and
 * checks the layout. onViewCreated then requests the camera provider asynchronously. When the
 * provider arrives on the main thread, startCameraAnalysis builds and binds the ImageAnalysis, and
 * the preview is also bound if camera permission is held. onViewCreated also connects view-model
 * LiveData to ScannerLiveDataObserver and ScanResultHandler instances, which read the shared
 * fields cameraControl, binding, parkingSheet, infoSheet and viewModel, while onResume and onStop
 * toggle the preview's visibility.
 */
package entrygate2

import app.binding.previewView
import app.binding.controlsLayout
import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.barcodecapture.ScanLineAnimator
import app.binding.CameraPreviewBinding
import app.checkinout.ConfirmDialogFragment
import app.home.FunctionObserver
import app.integration.adapters.MultiTaskHandler
import app.session.TaskWrapper
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.font.GothamTextView
import java.util.concurrent.Executors

/**
 * Fragment for the Entry Gate Scanner UI.
 * Handles camera initialization, scanning QR codes, and displaying parking session info.
 */
class EntryGateScannerFragment : HomeAdapter() {
  private val lensFacing = CameraSelector.LENS_FACING_BACK
  /**
   * Created once with the fragment and reused for every scanned code; the observer overwrites its
   * qrCode before each show.
   */
  internal val parkingSheet = QrCodeDialogFragment()
  internal val infoSheet = ConfirmDialogFragment()
  internal var cameraProvider: ProcessCameraProvider? = null
  /**
   * Null until a camera is bound in the provider listener or startCameraAnalysis; the torch
   * observer uses a safe call, so a flash change before then is dropped.
   */
  internal var cameraControl: CameraControl? = null
  internal var preview: Preview? = null
  private var imageAnalysis: ImageAnalysis? = null
  /**
   * A single worker thread, so analyzer calls run one after another off the main thread; onDestroy
   * shuts it down, after which it takes no new work.
   */
  private val analysisExecutor = Executors.newSingleThreadExecutor()
  /**
   * Cleared in onDestroy; the !! accesses in the lifecycle methods assume the view still exists.
   */
  internal var binding: CameraPreviewBinding? = null
  internal var animator: ObjectAnimator? = null
  internal val viewModel by viewModels<EntryGateScannerViewModel>()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view = inflater.inflate(2131558549, container, false)
    // Each required child view is checked in turn; the id checked last is reported when one is missing.
    var missingId = 2131361943
    // Every id in the chain must resolve, but only captureButton, previewView, qrOutline and
    // controlsLayout are kept in the binding; the other ids are only required to exist.
    val captureButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361943)
    if (captureButton != null) {
      missingId = 2131361944
      if (ViewBindings.findChildViewById<GothamTextView>(view, 2131361944) != null) {
        missingId = 2131361953
        val previewView = ViewBindings.findChildViewById<PreviewView>(view, 2131361953)
        if (previewView != null) {
          missingId = 2131361962
          if (ViewBindings.findChildViewById<View>(view, 2131361962) != null) {
            missingId = 2131362606
            if (ViewBindings.findChildViewById<View>(view, 2131362606) != null) {
              missingId = 2131363263
              if (ViewBindings.findChildViewById<View>(view, 2131363263) != null) {
                missingId = 2131363282
                val qrOutline = ViewBindings.findChildViewById<View>(view, 2131363282)
                if (qrOutline != null) {
                  missingId = 2131363283
                  val controlsLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363283)
                  if (controlsLayout != null) {
                    missingId = 2131363563
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363563) != null) {
                      // The inflated root is cast to ConstraintLayout, which throws
                      // ClassCastException if the layout root is another type.
                      val root = view as ConstraintLayout
                      binding = CameraPreviewBinding(root, captureButton, previewView, qrOutline, controlsLayout, 1)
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
    // Reached only when a lookup returned null; missingId then holds that id, so the message names
    // the first missing view.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the scan-line animator and the analysis thread; shutdown lets an already queued frame
    // finish but rejects new ones.
    animator?.cancel()
    analysisExecutor.shutdown()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    CameraSelector.Builder().requireLensFacing(lensFacing).build()
    // getInstance returns a future; the listener runs on the main executor, so it may touch views
    // and bind use cases.
    val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
    cameraProviderFuture.addListener(
      {
        cameraProvider = cameraProviderFuture.get()
        preview = Preview.Builder().build()
        // Builds and binds the analysis use case before the permission check below.
        startCameraAnalysis()
        if (ActivityCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
          )
          != PackageManager.PERMISSION_GRANTED
        ) {
          // Without camera permission the listener stops here, so no preview surface is set and
          // cameraControl keeps the value from startCameraAnalysis.
          return@addListener
        }

        // Clears the analysis-only binding made in startCameraAnalysis so preview and analysis can
        // be bound together in one call.
        cameraProvider?.unbindAll()
        val camera =
          cameraProvider?.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)

        // Preview frames reach the PreviewView only after this call; cameraControl is then
        // replaced by the control of the new binding.
        preview?.setSurfaceProvider(binding?.previewView?.surfaceProvider)
        cameraControl = camera?.cameraControl
      },
      ContextCompat.getMainExecutor(requireContext())
    )
    animator = null
    // animator is cleared before a global-layout listener is registered on controlsLayout, so a
    // value left from an earlier view is not reused.
    binding!!.controlsLayout.viewTreeObserver.addOnGlobalLayoutListener(ScanLineAnimator(this, 1))
    // The kind argument selects the observer's branch: 0 scanned code, 1 torch state, 2 info
    // sheet, 3 preview stream state.
    viewModel.scannedQrCode.observe(viewLifecycleOwner, ScannerLiveDataObserver(this@EntryGateScannerFragment, 0))
    viewModel.flashState.observe(viewLifecycleOwner, ScannerLiveDataObserver(this@EntryGateScannerFragment, 1))
    viewModel.showInfoSheet.observe(viewLifecycleOwner, ScannerLiveDataObserver(this@EntryGateScannerFragment, 2))
    binding!!.previewView.previewStreamState.observe(
      viewLifecycleOwner,
      ScannerLiveDataObserver(this@EntryGateScannerFragment, 3)
    )
    // Each error LiveData goes through FunctionObserver to a ScanResultHandler whose kind selects
    // the toast: 1 expired time, 2 already checked in, 3 decrypt failure.
    viewModel.expiredTimeError.observe( viewLifecycleOwner,
      FunctionObserver(13, ScanResultHandler(this@EntryGateScannerFragment, 1)),
    )
    viewModel.alreadyCheckedInError.observe( viewLifecycleOwner,
      FunctionObserver(13, ScanResultHandler(this@EntryGateScannerFragment, 2)),
    )
    viewModel.decryptError.observe( viewLifecycleOwner,
      FunctionObserver(13, ScanResultHandler(this@EntryGateScannerFragment, 3)),
    )

    binding!!.captureButton.setOnClickListener(ClickHandler(this, 5))

    // Gives the QR sheet and the info sheet callbacks that refer back to this fragment.
    parkingSheet.scannerRef = TaskWrapper(this, 13)

    infoSheet.listener = EnforcerGateway(this, 15)
  }

  /**
   * Called from the provider listener, so cameraProvider is set by then; any exception from
   * bindToLifecycle is printed and leaves cameraControl unchanged.
   */
  internal fun startCameraAnalysis() {
    val channels =
      U0.z4_2.a(b2.b_2(256))
    imageAnalysis = ImageAnalysis.Builder().build()
    // Frames go to MultiTaskHandler on analysisExecutor, so analysis runs in order on that one
    // thread.
    imageAnalysis?.setAnalyzer(analysisExecutor, MultiTaskHandler(19, this@EntryGateScannerFragment, channels))
    try {
      cameraProvider!!.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA,preview, imageAnalysis).also {
        cameraControl = it.cameraControl
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onResume() {
    super.onResume()
    // The preview is shown again only if permission is held; onStop hides it, so after a denial it
    // stays hidden.
    if (ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      binding!!.previewView.visibility = View.VISIBLE
    }
  }

  override fun onStop() {
    super.onStop()
    binding!!.previewView.visibility = View.GONE
  }
}
