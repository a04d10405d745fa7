package barcodecapture

/** The reservation scanner presenter's callbacks (gate and start of the scan stream). */
typealias PresenterCallback = app.barcodecapture.ScanActionHandler
