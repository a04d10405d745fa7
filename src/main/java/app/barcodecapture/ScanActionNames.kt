package app.barcodecapture

import app.data.local.ReportStore
import app.hilt.FunctionAdapter
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

// The names the reservation scanner's callbacks use for its presenter (ReportStore kind 27) and
// screen.

/** The screen the presenter drives. */
val ReportStore.searchConfig: Any?
    get() = first

/** The service the presenter calls. */
val ReportStore.api: Any?
    get() = second

/** The presenter's subscriptions. */
val ReportStore.contractsConfig: Any?
    get() = third

fun BarcodeScannerFragment.setProgressVisible(visible: Boolean) {
    progressVisible = visible
}

/** A scan is being processed while the progress dialog shows. */
val BarcodeScannerFragment.isProcessing: Boolean
    get() = progressVisible

/** The error dialog has no title of its own; [title] is not shown. */
fun BarcodeScannerFragment.showErrorDialog(title: String, message: String?) = showErrorDialog(message)

fun BarcodeScannerFragment.showMessage(message: String?) = showErrorDialog(message)

/** Repeats the source as [handler] (a FunctionAdapter over MappingFunction 14) decides. */
fun <T : Any> Observable<T>.repeatWhen(handler: FunctionAdapter): Observable<T> =
    repeatWhen { completions -> handler.apply(completions) as ObservableSource<*> }
