/*
 * Opens the ticket detail screen for a created ticket. onCreate reads the ticket response and a
 * failed-payment flag from the launching intent and sets up the back-arrow toolbar. It then hands
 * both values to a TicketDetailFragment through its arguments, under the same keys the caller
 * used.
 */
package com.selvinor.enforcer.presentation.exitgate.ticketpayment

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.injection.TicketPaymentBaseActivity
import app.injection.TicketDetailFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS

class TicketPaymentActivity : TicketPaymentBaseActivity() {

  companion object {
    /**
     * Each key is the class name plus a suffix, so it cannot clash with extras keyed by other
     * classes; the fragment's arguments reuse these keys unchanged.
     */
    @JvmField
    val EXTRA_CREATE_TICKET_RESPONSE_KEY =
      TicketPaymentActivity::class.java.name.plus("_EXTRA_CREATE_TICKET_RESPONSE")

    @JvmField
    val EXTRA_IS_FAILED_PAYMENT_KEY =
      TicketPaymentActivity::class.java.name.plus("_EXTRA_IS_FAILED_TICKET_PAYMENT")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_single_fragment)

    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    val toolbarTitle = resources.getString(R.string.address_parking_ticket_tb)
    setupToolbar(toolbar, R.drawable.ic_arrow_back_white, toolbarTitle)

    // This is null when the caller put no response extra, and that null is still copied into the
    // fragment arguments.
    val createTicketResponse =
      intent.getParcelableExtra<CreateTicketResponseWS>(
        EXTRA_CREATE_TICKET_RESPONSE_KEY
      )

    // This defaults to false when the extra is absent, so only an explicit true marks a failed
    // payment.
    val isFailedPayment =
      intent.getBooleanExtra(EXTRA_IS_FAILED_PAYMENT_KEY, false)

    val args = Bundle().apply {
      putParcelable(EXTRA_CREATE_TICKET_RESPONSE_KEY, createTicketResponse)
      putBoolean(EXTRA_IS_FAILED_PAYMENT_KEY, isFailedPayment)
    }
    addFragment(
      R.id.ticket_payment_container,
      TicketDetailFragment().apply { arguments = args },
      TicketPaymentActivity::class.java.name
    )
  }
}
