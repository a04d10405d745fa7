/*
 * Turns each value observed by the barcode scan fragment into a reaction on screen, with the event
 * code given at construction fixing how the value is cast and what follows. Depending on the code,
 * it opens ticket payment, shows or dismisses one of the fragment's dialog or sheet listeners,
 * drives the camera's torch and focus, reports errors through showTimeoutDialog, or starts the
 * payment-approved or TeltaTo activity. Each branch casts the incoming value to the type its code
 * expects. An observer fed a value of another type therefore throws ClassCastException.
 */
package app.barcodescan

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.cameraControl
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.scanListener
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.openTicketPayment
import android.content.Intent
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import androidx.lifecycle.Observer
import app.context.ComponentContextWrapper
import app.dialog.ActionSheetFragment
import app.dialog.FullScreenDialogFragment
import app.dialog.SheetFragment
import app.dialog2.SimpleDialogFragment
import app.ui.selectvehicle.SelectVehicleFragment
import garrirel.TicketScanBottomSheet
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.base.exception.AuthenticationException
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity
import android.util.Log
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ScanEventObserver(
    private val fragment: BarcodeScanTicketFragment,
    private val event: Int
) : Observer<Any?> {
    // The event number selects which screen reaction the observed value triggers
    override fun onChanged(
        it: Any?
    ) {
        when (event) {
            // Codes 9 and 10 both open ticket payment with the created ticket and differ only in
            // the isLost flag, which is false here.
            9 -> {
                val data =
                    it as CreateTicketResponseWS

                fragment.openTicketPayment(
                    posTicket = data,
                    isLost = false
                )
            }
            0 -> {
                it as Boolean

                // True shows the scan dialog, tagged with SimpleDialogFragment's simple name.
                // False dismisses it with dismissAllowingStateLoss, which does not throw once the
                // fragment's state has been saved.
                if (it) {
                    fragment.scanListener.show(
                        fragment.childFragmentManager,
                        SimpleDialogFragment::class.java.simpleName
                    )
                } else {
                    fragment.scanListener.dismissAllowingStateLoss()
                }
            }
            13 -> {
                it as PreviewView.StreamState
                // Any other stream state leaves the camera untouched.
                if (it == PreviewView.StreamState.STREAMING) {
                    val point = fragment.binding?.previewView

                    // Focus and meter on the centre of the preview
                    val width = point!!.width.toFloat() / 2.0f
                    val height = point.height.toFloat() / 2.0f
                    val factory =
                        point.meteringPointFactory

                    // The size argument is a fraction of the preview, so the autofocus point
                    // covers a smaller area than the auto-exposure point created next.
                    val point1 = factory.createPoint(
                        width,
                        height,
                        0.16666667f
                    )
                    val point2 = factory.createPoint(
                        width,
                        height,
                        0.25f
                    )

                    // This throws if the camera control is not set yet, unlike code 7, which skips
                    // a null control.
                    val control = fragment.cameraControl!!
                    control.startFocusAndMetering(
                        FocusMeteringAction
                            .Builder(
                                point1,
                                FocusMeteringAction.FLAG_AF
                            )
                            .addPoint(
                                point2,
                                FocusMeteringAction.FLAG_AE
                            )
                            .build()
                    )
                }
            }
            11 -> {
                val payload =
                    it as PaymentApprovedMapper

                val key =
                    PaymentApprovedActivity.extraPaymentApprovedData

                // The cast throws if the context is some other type. A null context makes the cast
                // yield null, and then no activity is started.
                val contex =
                    fragment.context as ComponentContextWrapper?

                Intent(contex, PaymentApprovedActivity::class.java).apply {
                    // The new-task flag lets the activity start from a context that is not an
                    // activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    putExtra(
                        key,
                        payload
                    )
                }.also { intent ->
                    contex?.startActivity(
                        intent
                    )
                }
            }
            15 -> {
                // As with codes 14, 6, 5, 2, 3 and 1, the Boolean is only cast and never read, so
                // true and false have the same effect.
                it as Boolean

                fragment.torchListener.show(
                    fragment.childFragmentManager,
                    SelectVehicleFragment::class.java.canonicalName
                )
            }
            8 -> {
                it as Boolean

                val listener = fragment.permissionListener

                when (it) {
                    true -> {
                        listener.show(
                            fragment.childFragmentManager,
                            FullScreenDialogFragment::class.java.simpleName
                        )
                    }
                    else -> {
                        // Only a visible listener is dismissed, so false does nothing when the
                        // sheet is not shown.
                        if (listener.isVisible) {
                            listener.dismiss()
                        }
                    }
                }
            }
            14 -> {
                it as Boolean

                fragment.gopayListener.show(
                    fragment.childFragmentManager,
                    "ManualTicketBottomSheet"
                )
            }
            6 -> {
                it as Boolean

                fragment.errorListener.show(
                    fragment.childFragmentManager,
                    TicketScanBottomSheet.TAG
                )
            }
            5 -> {
                it as Boolean

                fragment.resultListener.show(
                    fragment.childFragmentManager,
                    "b3.d"
                )
            }
            2 -> {
                it as Boolean

                Log.d(
                    "BarcodeCaptureSVPresent",
                    "showInvalidTicketDialog"
                )

                fragment.digitalTicketListener.show(
                    fragment.childFragmentManager,
                    "b3.d"
                )
            }
            12 -> {
                it as Throwable

                // Connection-level failures share one message from a string resource. An
                // AuthenticationException shows its numeric code, and any other error passes an
                // empty string.
                when (it) {
                    is UnknownHostException, is ConnectException,
                    is SocketTimeoutException, is NoRouteToHostException -> {
                        fragment.showTimeoutDialog(
                            fragment.getString(2131951982)
                        )
                    }
                    is AuthenticationException -> {
                        fragment.showTimeoutDialog(
                            (it).code.toString()
                        )
                    }
                    else -> fragment.showTimeoutDialog(
                        ""
                    )
                }
            }
            7 -> {
                it as Boolean

                // The torch follows the Boolean directly. Without a camera control, nothing
                // happens.
                fragment.cameraControl?.enableTorch(it)
            }
            3 -> {
                it as Boolean

                Log.d(
                    "BarcodeCaptureSVPresent",
                    "ticketHasBeenPaidBottomSheet"
                )

                fragment.cameraStateListener.show(
                    fragment.childFragmentManager,
                    SheetFragment::class.java.simpleName
                )
            }
            1 -> {
                it as Boolean

                fragment.showTimeoutDialog("Timeout!")
            }
            4 -> {
                it as String

                Log.d(
                    "BarcodeCaptureSVPresent",
                    "showServerBusyBottomSheet"
                )

                // The label is set before show, so the sheet has the observed text when it
                // appears.
                fragment.ticketListener.label = it
                fragment.ticketListener.show(
                    fragment.childFragmentManager,
                    ActionSheetFragment::class.java.simpleName
                )
            }
            10 -> {
                val data =
                    it as CreateTicketResponseWS

                fragment.openTicketPayment(
                    posTicket = data,
                    isLost = true
                )
            }
            else -> {
                // Every code not matched above lands here, so the value must be a QiqoQrCode. It
                // is passed to TeltaToActivity under KEY_INTENT_PAYMENT.
                it as QiqoQrCode

                val key = TeltaToActivity.KEY_INTENT_PAYMENT

                val context = fragment.requireContext()
                Intent(context, TeltaToActivity::class.java).apply {
                    putExtra(key, it)
                }.also { intent ->
                    context.startActivity(intent)
                }
            }
        }
    }
}
