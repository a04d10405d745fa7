/*
 * Releases a camera ImageProxy when its task completes. Every type value takes the same path, and
 * the task itself is not read.
 */
package app.barcodecapture

import androidx.camera.core.ImageProxy
import g1.c
import g1.l_2

/** Closes the analysed frame once its task completes. */
class ImageProxyCloser(
    private val imageProxy: ImageProxy, private val type: Int
) : c<Any?> {
    override fun onComplete(task: l_2<Any?>) {
        when (type) {
            0 -> {
                imageProxy.close()
            }

            1 -> {
                imageProxy.close()
            }
            else -> {
                imageProxy.close()
            }
        }
    }
}
