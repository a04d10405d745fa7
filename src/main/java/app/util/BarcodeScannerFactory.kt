package app.util

/** The name the app's code imports BarcodeScanning under. */
typealias BarcodeScannerFactory = com.google.mlkit.vision.barcode.BarcodeScanning
