package barcodecapture

/**
 * The reservation scanner's screen as its presenter (ReportStore kind 27) sees it; implemented by
 * BarcodeScannerFragment, which the presenter's callbacks (ScanActionHandler) reach through it.
 */
interface ScannerView

/** The presenter's name for the same screen type. */
typealias BarcodeCaptureView = ScannerView
