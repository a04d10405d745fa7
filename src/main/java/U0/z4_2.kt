package U0

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

/** ML Kit's BarcodeScanning under its short name: a(options) = getClient(options). */
object z4_2 {
    @JvmStatic
    fun a(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanning.getClient(options)
}
