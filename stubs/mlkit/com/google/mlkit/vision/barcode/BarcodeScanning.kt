// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit barcode-scanning, not served
// here). The scanner it hands out decodes each frame's luminance with com.google.zxing:core.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = getClient(BarcodeScannerOptions.Builder().build())

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZxingBarcodeScanner(options.formats)

    private class ZxingBarcodeScanner(formats: Int) : BarcodeScanner {
        private val reader = MultiFormatReader().apply {
            val hints = HashMap<DecodeHintType, Any>()
            // Only QR codes and Code 128 are named by the app; any other mask looks for all formats.
            val wanted = ArrayList<BarcodeFormat>()
            if (formats and Barcode.FORMAT_QR_CODE != 0) wanted.add(BarcodeFormat.QR_CODE)
            if (formats and Barcode.FORMAT_CODE_128 != 0) wanted.add(BarcodeFormat.CODE_128)
            if (wanted.isNotEmpty()) hints[DecodeHintType.POSSIBLE_FORMATS] = wanted
            hints[DecodeHintType.TRY_HARDER] = true
            setHints(hints)
        }
        private var closed = false

        // Decoding runs on the calling thread and the Task comes back already complete, whereas ML
        // Kit's scanner runs detection in the background.
        override fun process(image: InputImage): Task<List<Barcode>> {
            if (closed) return Tasks.forException(IllegalStateException("BarcodeScanner is closed"))
            val source = PlanarYUVLuminanceSource(
                image.luminance, image.width, image.height, 0, 0, image.width, image.height, false
            )
            return try {
                val result = synchronized(reader) {
                    try {
                        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
                    } finally {
                        reader.reset()
                    }
                }
                val format = when (result.barcodeFormat) {
                    BarcodeFormat.QR_CODE -> Barcode.FORMAT_QR_CODE
                    BarcodeFormat.CODE_128 -> Barcode.FORMAT_CODE_128
                    else -> Barcode.FORMAT_ALL_FORMATS
                }
                // At most one barcode per frame here, since the reader stops at its first decoded
                // code, whereas ML Kit lists every barcode in the image.
                Tasks.forResult(listOf(Barcode(result.text, format)))
            } catch (e: NotFoundException) {
                // A frame without a code is no failure: the list is empty.
                Tasks.forResult(emptyList())
            } catch (e: Exception) {
                Tasks.forException(e)
            }
        }

        override fun close() {
            closed = true
        }
    }
}
