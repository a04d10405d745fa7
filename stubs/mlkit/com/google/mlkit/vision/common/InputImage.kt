// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit vision-common, not served here).
// Only the members the app calls: a camera frame taken from its luminance (Y) plane, so that the
// barcode scanner stand-in can hand it to com.google.zxing:core.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(
    /** One byte of luminance per pixel, row after row, width times height. */
    val luminance: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int
) {
    companion object {
        /** Copies the Y plane of a YUV_420_888 frame (the format CameraX's analysis hands on). */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val width = image.width
            val height = image.height
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride
            val out = ByteArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    out[y * width + x] = buffer.get(y * rowStride + x * pixelStride)
                }
            }
            return InputImage(out, width, height, rotationDegrees)
        }
    }
}
