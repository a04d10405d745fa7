package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.camera.view.PreviewView

// The camera screens (barcode scanner, entry gate scanner) read CameraPreviewBinding's views under
// these names: the preview, the overlay the scan line sweeps, and the controls bar that gives its
// range.

val CameraPreviewBinding.previewView: PreviewView
    get() = previewSurface

val CameraPreviewBinding.overlayView: View
    get() = cameraPreview

val CameraPreviewBinding.controlsLayout: LinearLayout
    get() = confirmButton
