/*
 * Shows a back-camera preview, saves photos into the app's external pictures directory and toggles
 * the torch. onCreateView inflates the layout and checks its four required children, and
 * onViewCreated routes both buttons to onClick. onResume builds a Preview, a selector and an
 * ImageCapture, then schedules BoundTask mode 0 on the main executor to bind them once the camera
 * provider is ready. That task writes cameraProvider and cameraControl back into this fragment's
 * public fields, which onClick then uses. Each saved photo file is handed to ImageSaveCallback.
 */
package photo

import app.integration.adapters.ComponentHolder
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor

class CameraFragment : Fragment(), View.OnClickListener {

    /**
     * Set only in onCreateView. Later uses dereference it with !!, so they assume the view has
     * been created.
     */
    private var binding: ComponentHolder? = null
    private val lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Holds the last torch state this fragment requested. It starts false and is never read back
     * from the camera.
     */
    private var torchOn = false
    /**
     * cameraProvider, imageCapture, cameraSelector and cameraControl are public because BoundTask
     * mode 0 reads or assigns them while binding.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var imageCapture: ImageCapture? = null
    /**
     * Set in onResume and used with !! in onClick, so a capture before the first resume would
     * throw.
     */
    private var executor: Executor? = null
    var cameraSelector: CameraSelector? = null
    var cameraControl: CameraControl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558593, container, false)
        // id of the first required child view that is missing
        var id = 2131362186
        // Each check assigns id before the next lookup. For example, if the preview and the second
        // view exist but the torch button is missing, id still holds 2131362586 when the throw
        // below runs.
        val previewView = ViewBindings.findChildViewById<PreviewView>(view, 2131362186)
        if (previewView != null) {
            id = 2131362189
            // This child is only checked for presence and is not kept in the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362189) != null) {
                id = 2131362586
                val torchButton = ViewBindings.findChildViewById<ImageView>(view, 2131362586)
                if (torchButton != null) {
                    id = 2131362593
                    val captureButton = ViewBindings.findChildViewById<ImageView>(view, 2131362593)
                    if (captureButton != null) {
                        val layout = view as ConstraintLayout
                        binding = ComponentHolder(layout, previewView, torchButton, captureButton, 2)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached whenever any of the four children is absent, so the fragment never gets a
        // partial binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs on every resume, so a new Preview, selector and ImageCapture replace the previous ones
     * each time.
     */
    override fun onResume() {
        super.onResume()

        val preview = Preview.Builder().build().apply {
            setSurfaceProvider((binding!!.previewView as PreviewView).surfaceProvider)
        }

        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()

        // getInstance returns a future. BoundTask calls get() on it, and that call does not block
        // because the task runs as this future's listener.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        executor = ContextCompat.getMainExecutor(requireContext())

        cameraProviderFuture.addListener(BoundTask(
            owner = this,
            accessToken = cameraProviderFuture,
            inputStream = preview,
            mode = 0,
        ), executor!!)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // identity.
        binding!!.captureButton.setOnClickListener(this@CameraFragment)
        binding!!.torchButton.setOnClickListener(this@CameraFragment)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding!!.captureButton -> {
                // createTempFile adds a unique part after the timestamp prefix, so two captures in
                // the same second still get different files. If getExternalFilesDir returns null,
                // the file goes to the default temporary directory.
                val file = File.createTempFile(
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + "_", ".jpg",
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                // Does nothing while imageCapture is null. The callback receives the same file so
                // it can rewrite it after saving.
                imageCapture?.takePicture(outputFileOptions, executor!!, ImageSaveCallback(this, file))
            }

            binding!!.torchButton -> {
                // The flag is flipped before the request and even when cameraControl is null.
                torchOn = !torchOn
                cameraControl?.enableTorch(torchOn)
            }
        }
    }
}
