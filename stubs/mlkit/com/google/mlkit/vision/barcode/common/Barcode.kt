// Stand-in for com.google.mlkit.vision.barcode.common.Barcode (ML Kit barcode-scanning, not served
// here). Only the members the app calls: the decoded text and its format.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?, val format: Int) {
    companion object {
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_QR_CODE = 256
    }
}
