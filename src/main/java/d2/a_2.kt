package d2

import com.google.mlkit.vision.barcode.common.Barcode

/** ML Kit's Barcode under its short name. */
typealias a_2 = Barcode

/** The decoded value a scan result carries (the result itself). */
val Barcode.a: Barcode
    get() = this

/** The code's raw text; a code without text reads as empty. */
fun Barcode.d(): String = rawValue ?: ""
