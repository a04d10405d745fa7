package app.scanning

/** The name the app's code imports BarcodeScannerOptions under. */
typealias ScannerOptions = com.google.mlkit.vision.barcode.BarcodeScannerOptions
