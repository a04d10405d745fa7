/*
 * Builds the entry gate's ticket-printed dialog entirely in code. onCreate reads the printed
 * ticket from the fragment arguments, and onCreateView turns it into a column of centred text
 * lines followed by a home button. onCreateView only reads the stored field, so onCreate must run
 * first.
 */
package printticketsuccess

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base2.BaseDialogFragment
import app.util.AppNavigator
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS
import com.selvinor.enforcer.presentation.entrygate.printticket.success.PrintTicketSuccesActivity
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * Entry gate: shown once the entry ticket has been printed. It lists the printed ticket (number,
 * vehicle, plate, entry time); the button returns to home.
 */
class PrintTicketSuccesFragment : BaseDialogFragment() {
    private var ticket: CreateTicketRequestWS? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key constant lives on the success activity. If the arguments or the entry are
        // missing, ticket stays null and the view shows only the title and the button.
        ticket = arguments?.getParcelable(PrintTicketSuccesActivity.EXTRA_CREATE_TICKET_DATA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // Each call creates a centred TextView and adds it to root straight away, so the lines
        // appear in the order the calls are made.
        fun line(text: String?) = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            root.addView(this)
        }
        line(getString(R.string.title_ticket_printed))
        // The number, the "type : plate" line and the time are added only when a ticket was
        // passed.
        ticket?.let {
            line(EnforcerUtils.formatGroupedDigits(it.parkingSlipNumber))
            line("${it.vehicleType} : ${it.vehiclePlateNumber}")
            // The time line is left out when checkinTime is null; otherwise the stored text is
            // parsed and reformatted through EnforcerUtils.
            it.checkinTime?.let { time ->
                line(EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTimeMillis(time)))
            }
        }
        Button(context).apply {
            text = getString(R.string.homeOneLabel)
            // Opens home first, then finishes the hosting activity, so the success screen does not
            // stay behind it.
            setOnClickListener {
                AppNavigator.openHome(context, false)
                activity?.finish()
            }
            root.addView(this)
        }
        return root
    }
}
