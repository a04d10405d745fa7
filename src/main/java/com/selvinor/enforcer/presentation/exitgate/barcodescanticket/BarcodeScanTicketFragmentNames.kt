package com.selvinor.enforcer.presentation.exitgate.barcodescanticket

import androidx.camera.core.CameraControl
import app.dialog2.SimpleDialogFragment
import app.util.AppNavigator
import android.content.Context
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.presentation.home.HomeActivity

// The names the ticket scanner's helpers (ScanEventObserver, BarcodeScanCallback) and the fragment
// use for its members.

/** The camera's control once bound (the fragment's camera). */
var BarcodeScanTicketFragment.cameraControl: CameraControl?
    get() = camera
    set(value) {
        camera = value
    }

/** The progress dialog shown while a checkout runs. */
val BarcodeScanTicketFragment.scanListener: SimpleDialogFragment
    get() = statusDialog

val BarcodeScanTicketFragment.enforcerViewModel: BarcodeScanViewModel
    get() = viewModel

/** Opens the payment screen for a POS ticket; a lost (failed) payment opens it as failed. */
fun BarcodeScanTicketFragment.openTicketPayment(posTicket: CreateTicketResponseWS, isLost: Boolean) =
    openTicketPayment(createTicketResponse = posTicket, isFailed = isLost)

/** Home, reached from the exit gate. */
fun HomeActivity.Companion.openHome(context: Context?, isFromExitGate: Boolean) =
    AppNavigator.openHome(context, isFromExitGate)
