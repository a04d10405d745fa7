package d2

/** The name the app's code imports Barcode under. */
typealias a_2 = com.google.mlkit.vision.barcode.common.Barcode
