package barcodecapture

/** The name the app's code imports ScanActionHandler under. */
typealias PresenterCallback = app.barcodecapture.ScanActionHandler
