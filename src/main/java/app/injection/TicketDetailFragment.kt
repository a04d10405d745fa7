package app.injection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.TicketDetailPresenter
import app.session2.SessionPrefs
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.request.TicketCheckoutRequest
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.presentation.exitgate.ticketpayment.TicketPaymentActivity
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.formatDateTimeMinutes
import com.selvinor.enforcer.util.formatGroupedDigits
import com.selvinor.enforcer.util.formatIsoSecondsUtc
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.formatRupiah
import com.selvinor.enforcer.util.parseIsoDateTimeMillis
import com.selvinor.enforcer.util.setDebouncedClickListener
import java.util.Date

/**
 * Exit-gate payment of a scanned paper ticket: shows the ticket the gate scan returned and checks
 * it out paid in cash. A ticket whose earlier payment failed is scanned again first, so the fee
 * shown is the current one. sharedPreferencesManager and presenter are injected by HiltBaseFragment.
 */
class TicketDetailFragment : HiltBaseFragment(), TicketView {

    lateinit var sharedPreferencesManager: SessionPrefs

    lateinit var presenter: TicketDetailPresenter

    /** The ticket shown; replaced when it is scanned again. */
    var ticket: CreateTicketResponseWS? = null

    val ticketNumber: String?
        get() = ticket?.entityNumber

    /** An expired payment closes the screen, so the ticket is scanned again at the gate. */
    val tickListener: DialogInterface.OnClickListener = FinishActivityListener(this, 0)

    private var isFailedPayment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ticket = it.getParcelable(TicketPaymentActivity.EXTRA_CREATE_TICKET_RESPONSE_KEY)
            isFailedPayment = it.getBoolean(TicketPaymentActivity.EXTRA_IS_FAILED_PAYMENT_KEY, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ticket_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateTicketDetails()
        view.findViewById<GothamButton>(R.id.ticket_detail_pay_button)?.setDebouncedClickListener {
            payInCash()
        }
        if (isFailedPayment) {
            reloadTicket()
        }
    }

    /** Writes the current ticket into the screen; fields the ticket lacks stay empty. */
    fun populateTicketDetails() {
        val view = view ?: return
        val current = ticket
        view.findViewById<GothamTextView>(R.id.ticket_detail_ticket_number)?.text =
            formatGroupedDigits(current?.entityNumber)
        view.findViewById<GothamTextView>(R.id.ticket_detail_vehicle)?.text =
            "${current?.vehicleType.orEmpty()} : ${formatPlateNumber(current?.vehiclePlateNumber.orEmpty())}"
        view.findViewById<GothamTextView>(R.id.ticket_detail_check_in)?.text =
            "Entry : " + (current?.checkinTime?.let { formatDateTimeMinutes(parseIsoDateTimeMillis(it)) } ?: "")
        view.findViewById<GothamTextView>(R.id.ticket_detail_check_out)?.text =
            "Exit : " + (current?.checkoutTime?.let { formatDateTimeMinutes(parseIsoDateTimeMillis(it)) } ?: "")
        view.findViewById<GothamTextView>(R.id.ticket_detail_duration)?.text =
            "Duration : " + current?.duration.orEmpty()
        view.findViewById<GothamTextView>(R.id.ticket_detail_total)?.text =
            "Total : " + formatRupiah(current?.totalAmount)
    }

    private fun payInCash() {
        val current = ticket ?: return
        presenter.checkout(
            TicketCheckoutRequest(
                current.entityNumber.orEmpty(),
                current.agentUuid.orEmpty(),
                formatIsoSecondsUtc(Date()),
                sharedPreferencesManager.preferences.getInt("EXIT_GATE_ID", 0),
                "CASH"
            )
        )
    }

    private fun reloadTicket() {
        val current = ticket ?: return
        // A paper ticket is a casual parking slip, as at the gate scan.
        presenter.reloadTicket(
            ScanTicketCheckoutRequest(
                current.entityNumber.orEmpty(),
                formatIsoSecondsUtc(Date()),
                "CASUAL",
                sharedPreferencesManager.preferences.getInt("EXIT_GATE_ID", 0)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::presenter.isInitialized) {
            presenter.clear()
        }
    }
}
