/*
 * Serves as every callback of the reservation scan stream, with type picking the role. Type 4
 * starts the scan request and wires in types 5, 0, 1 and 2 as the filter, subscribe hook, success
 * handler and error handler, while type 3 is a predicate on requests. The fragment is reached
 * through reportStore.searchConfig and the disposable bag through contractsConfig. Side-effect
 * roles return Unit and predicate roles return a Boolean.
 */
package app.barcodecapture

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.hilt.FunctionAdapter
import app.data.local.ReportStore
import com.selvinor.enforcer.data.api.request.ReservationCheckInOutRequest
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.util.EnforcerUtils
import android.util.Log
import parking.data.mapping.MappingFunction
import retrofit2.Response

/** Callbacks of the reservation scan stream, selected by [type]. */
class ScanActionHandler(
    private val reportStore: ReportStore, private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                // Runs on subscription to show progress. Because it is placed after repeatWhen, it
                // fires once per subscribe, not once per repeat.
                p1 as Disposable
                Log.d("BarcodeCaptureSVPresent", "doOnSubscribe")
                (reportStore.searchConfig as BarcodeScannerFragment).setProgressVisible(true)
                return Unit

            }

            1 -> {
                val response = p1 as Response<*>
                Log.d("BarcodeCaptureSVPresent", "isSuccessful")
                // Only failures are handled here: progress is hidden and the parsed error body is
                // shown. A successful response leaves the progress state untouched.
                if (!response.isSuccessful()) {
                    (reportStore.searchConfig as BarcodeScannerFragment).apply {
                        setProgressVisible(false)
                        showErrorDialog("", EnforcerUtils.parseErrorMessage(response.errorBody()))
                    }
                }
                return Unit

            }

            2 -> {
                val throwable = p1 as Throwable
                (reportStore.searchConfig as BarcodeScannerFragment).apply {
                    setProgressVisible(false)
                    Log.d("BarcodeCaptureSVPresent", "onThrowable")
                    // The message may be null; the throwable is passed along as well.
                    showError(throwable.message, throwable)
                }
                return Unit

            }

            3 -> {
                p1 as ReservationCheckInOutRequest
                // Lets a request through only while the fragment is not already processing one.
                return java.lang.Boolean.valueOf(!(reportStore.searchConfig as BarcodeScannerFragment).isProcessing)

            }

            4 -> {
                val checkInOutRequest2 = p1 as ReservationCheckInOutRequest
                // subscribeOn applies to the source wherever it appears, so the request runs on
                // the io scheduler, while observeOn delivers everything below it on the main
                // thread. The resulting disposable goes into the contractsConfig
                // CompositeDisposable.
                val disposable2 = (reportStore.api as Service).reservationScan(checkInOutRequest2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).repeatWhen(
                        FunctionAdapter(25, MappingFunction(14))
                    ).filter(
                        FunctionAdapter(
                            26, ScanActionHandler(
                                reportStore, 5
                            )
                        )
                    ).doOnSubscribe(
                        FunctionAdapter(
                            19, ScanActionHandler(
                                reportStore, 0
                            )
                        )
                    ).subscribe(
                        FunctionAdapter(
                            20, ScanActionHandler(
                                reportStore, 1
                            )
                        ), FunctionAdapter(
                            21, ScanActionHandler(
                                reportStore, 2
                            )
                        )
                    )
                (reportStore.contractsConfig as CompositeDisposable).add(disposable2)
                return Unit

            }

            else -> {
                // Any type other than 0 to 4 lands here; it is wired as the filter of the type 4
                // stream.
                p1 as Response<*>
                // Responses pass only while none of the result dialogs is showing
                var z2 = false
                (reportStore.searchConfig as BarcodeScannerFragment).apply {
                    val invalidQrDialog = invalidQrDialog
                    // A missing invalid-QR dialog counts as hidden, leaving the check-in sheet to
                    // decide; a showing invalid-QR dialog blocks on its own.
                    if (if (invalidQrDialog != null) !invalidQrDialog.dialogShown else true) {
                        val checkInBottomSheet = checkInBottomSheet
                        if (checkInBottomSheet != null && checkInBottomSheet.dialogShown) {
                            z2 = true
                        }
                    } else {
                        z2 = true
                    }
                }
                // Example: a null invalid-QR dialog with the check-in sheet showing sets z2, so
                // false drops the response. With both dialogs null or hidden, the result is true.
                return java.lang.Boolean.valueOf(!z2)

            }
        }
    }
}
