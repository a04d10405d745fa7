package entrygate2

import android.view.View
import app.binding.ImageCardBinding

// The permission screen's binding under the names it reads.

val ImageCardBinding.rootLayout: View
    get() = root

/** The button that asks for the camera permission. */
val ImageCardBinding.actionButton: View
    get() = secondaryButton
