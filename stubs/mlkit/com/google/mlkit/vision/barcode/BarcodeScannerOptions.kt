// Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions (ML Kit barcode-scanning, not
// served here): the barcode formats a scanner looks for (Barcode.FORMAT_*; 0 = all of them).
package com.google.mlkit.vision.barcode

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder {
            formats = moreFormats.fold(format) { all, f -> all or f }
            return this
        }

        fun build(): BarcodeScannerOptions = BarcodeScannerOptions(formats)
    }
}
