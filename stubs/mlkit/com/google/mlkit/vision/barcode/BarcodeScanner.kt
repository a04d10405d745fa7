// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode-scanning, not served
// here). Decoding is handed on to com.google.zxing:core.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface BarcodeScanner : Closeable {
    fun process(image: InputImage): Task<List<Barcode>>
}
