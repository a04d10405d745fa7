package b2

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/** ML Kit's BarcodeScannerOptions under its short name, for a Barcode.FORMAT_* mask (0 = all). */
fun b_2(formats: Int): BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build()
