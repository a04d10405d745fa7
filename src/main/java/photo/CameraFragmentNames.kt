package photo

import app.integration.adapters.ComponentHolder

// The photo camera's binding (ComponentHolder kind 2: root, preview, torch button, capture button)
// under the names CameraFragment reads.

internal val ComponentHolder.previewView: Any?
    get() = second

internal val ComponentHolder.torchButton: android.view.View
    get() = third as android.view.View

internal val ComponentHolder.captureButton: android.view.View
    get() = fourth as android.view.View
