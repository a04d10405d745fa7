package app.onstreet.payment

import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity

/**
 * The reservation scanner's scan window ran out (kind 2): a scan still marked as being processed no
 * longer holds back the next one.
 */
fun BarcodeScannerFragment.updateLatestBlockedStatus() {
    progressVisible = false
}

/**
 * Opens the on-street parking details screen for [ticketNumber] (kind 5; the ticket detail screen
 * starts no such timer yet).
 */
fun navigateToOnstreetTicketDetails(context: Context, ticketNumber: String?) {
    context.startActivity(Intent(context, ParkingDetailsActivity::class.java).putExtra("TICKET_NUMBER", ticketNumber))
}
