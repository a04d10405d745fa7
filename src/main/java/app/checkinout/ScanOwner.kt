package app.checkinout

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel

/** The view model of the ticket-scan screen that a dismissed sheet reports back to. */
fun BarcodeScanTicketFragment.owner(): BarcodeScanViewModel = viewModel
