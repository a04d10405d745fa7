package app.util

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning

/** Hands out the barcode scanners of the scan screens. */
object BarcodeScannerFactory {
    @JvmStatic
    fun create(options: BarcodeScannerOptions): BarcodeScanner = BarcodeScanning.getClient(options)
}
