package app.printer.callback

import app.activity.DatabaseHolder
import app.parking.viewholders.OnStreetCheckoutViewHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import sync.model.DatedRecord

// The names ClickDispatcher reads and writes on the rows and holders it handles.

/** The row's sequence in its list. */
var DatedRecord.sequenceNumber: Int
    get() = sequence
    set(value) {
        sequence = value
    }

/** The subject a checkout row's clicks go to. */
val OnStreetCheckoutViewHolder.subject: PublishSubject<Any>?
    get() = publishSubject

/** The payment row's check icon (the binding's third view). */
val DatabaseHolder.selectedIcon: Any
    get() = third

/** Finishes the bind request's task with [result], unless it is finished already. */
fun <T> com.google.android.gms.tasks.TaskCompletionSource<T>.d(result: T?): Boolean = trySetResult(result)

/** Shows or hides the scanner's progress dialog. */
fun com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment.setProgressVisible(visible: Boolean) {
    progressVisible = visible
}

/** Shows [message] in the screen's error dialog. */
fun app.base2.BaseDialogFragment.showError(message: String) = showErrorDialog(message)

/** Binds the device service again after a failed bind. */
fun com.selvinor.library.valbelor.helper.ingenico.IngenicoDeviceHelper.Companion.runPendingAction(
    helper: com.selvinor.library.valbelor.helper.ingenico.IngenicoDeviceHelper,
) = helper.bindService()

/** The quick-book screen the listener refreshes. */
val app.ui.quickbook.SwipeRefreshListener.fragment: app.ui.quickbook.QuickBookFragment
    get() = whiteLabel

/** The id of the quick-book session the confirm dialog ends (kept in the view model's retryCount). */
var com.selvinor.enforcer.quickbook.ui.QuickBookViewModel.riddle: Int
    get() = retryCount
    set(value) {
        retryCount = value
    }
