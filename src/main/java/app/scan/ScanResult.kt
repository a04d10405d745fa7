package app.scan

/** The name the app's code imports Barcode under. */
typealias ScanResult = com.google.mlkit.vision.barcode.common.Barcode
