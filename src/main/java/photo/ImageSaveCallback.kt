/*
 * Receives the CameraX result for one capture into outputFile and closes the host activity with
 * it. On error it finishes with RESULT_CANCELED. On success it turns the saved JPEG upright using
 * its EXIF orientation on the IO dispatcher, rewrites the same file at JPEG quality 50, and
 * finishes with RESULT_OK and the path in the "IMAGE" extra. Both paths run in the fragment's
 * lifecycleScope, so they are cancelled if that scope ends first.
 */
package photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class ImageSaveCallback(
    private val fragment: CameraFragment,
    private val outputFile: File
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        // activity is null once the fragment is detached, and then no result is set.
        fragment.lifecycleScope.launch {
            fragment.activity?.setResult(Activity.RESULT_CANCELED)
            fragment.activity?.finish()
        }
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        fragment.lifecycleScope.launch {

            val absolutePath = withContext(Dispatchers.IO) {
                val file = File(outputFile.path)
                // bitmapi is null when the bytes cannot be decoded as an image, and the !! below
                // then throws.
                val bitmapi = BitmapFactory.decodeByteArray(file.readBytes(), 0, file.readBytes().size)

                // The orientation is read before the file is overwritten below, because
                // Bitmap.compress writes no EXIF data.
                val ei = ExifInterface(file.path)

                val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED)

                val matrix = Matrix()
                // Any other value, including undefined and mirrored orientations, leaves the
                // identity matrix and the image keeps its stored layout. For example, ROTATE_90
                // applied to a 4000x3000 bitmap produces 3000x4000.
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }

                val rotatedBitmap = Bitmap.createBitmap(bitmapi!!, 0, 0, bitmapi.width, bitmapi.height, matrix, true)

                // Overwrites the captured file in place with the rotated image.
                val outputStream = FileOutputStream(file)
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
                outputStream.flush()
                outputStream.close()

                file.absolutePath
            }

            // hand the image path back as the activity result
            fragment.activity?.setResult(Activity.RESULT_OK, Intent().putExtra("IMAGE", absolutePath))
            // Ends the activity so the result set just above goes back to its caller.
            fragment.activity?.finish()
        }
    }
}
