package app.scanning

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/** Scanner options for the given Barcode.FORMAT_* mask (0 = every format). */
fun ScannerOptions(formats: Int): BarcodeScannerOptions =
    BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build()
