/*
 * Shows an approved payment, passed in the fragment arguments, as a receipt dialog. onCreate reads
 * the payment, onCreateView inflates the binding, and onActivityCreated fills the fields, starts
 * the QR code work and makes the dropdown finish the activity together with the activities below
 * it that share its affinity.
 */
package receiptsuccess

import J5.f
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseDialogFragment
import app.binding.ScrollFormBinding
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.printreceiptsuccess.PrintReceiptSuccesActivity
import com.selvinor.enforcer.util.completeDatePrint
import com.selvinor.enforcer.util.dateFormat
import com.selvinor.enforcer.util.plateNumberFormat
import com.selvinor.enforcer.util.priceFormat
import android.widget.TextView
import app.activity.DispatchFunction
import com.selvinor.enforcer.util.ticketChunks
import m5.n_2
import o5.b_2

/**
 * Dialog that shows an approved payment receipt and draws its ticket number as a QR code when
 * the activity is created.
 */
class ReceiptSuccessFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the !! uses assume the view has already been
     * created.
     */
    var binding: ScrollFormBinding? = null
    /**
     * Stays null when there are no arguments or the receipt entry is missing, in which case
     * onActivityCreated fills no fields and draws no QR code.
     */
    var payment: PaymentApprovedMapper? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        payment?.let {
            val ticketNumber = it.ticketNumber
            binding!!.run {
                // The display text goes through ticketChunks, while the QR step receives the
                // unformatted ticketNumber captured above.
                fieldOne.text = it.ticketNumber.ticketChunks()
                fieldFour.text = "${it.vehicleType} : "
                fieldThree.text = it.vehiclePlateNumber.toString().plateNumberFormat()
                (topDivider as TextView).text = it.checkinTime.dateFormat().completeDatePrint()
                (bottomDivider as TextView).text = it.checkoutTime.dateFormat().completeDatePrint()
                // actionButton shows the duration text, and fieldTwo shows the total after
                // priceFormat.
                actionButton.text = it.duration
                fieldTwo.text = it.totalAmount.priceFormat()
            }
            // Runs on every onActivityCreated call, so each call draws the ticket QR code again.
            n_2.just(ticketNumber.orEmpty())
                .observeOn(b_2.a())
                .subscribeOn(f.c)
                .unsubscribeOn(f.c)
                .subscribe { ticket -> DispatchFunction(this, 29).invoke(ticket) }
        }
        // Registered outside the payment block, so the dropdown closes the activity even when no
        // payment was supplied; activity is null-checked in case the fragment is detached.
        binding!!.dropdown.setOnClickListener {
            activity?.finishAffinity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container!! throws when the view is inflated without a parent container.
        binding = ScrollFormBinding.inflateFull(inflater, container!!)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the binding stays referenced until
        // the fragment itself is destroyed.
        binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getParcelable returns null when the key is absent, which leaves payment null.
            payment = it.getParcelable(PrintReceiptSuccesActivity.EXTRA_TICKET_RECEIPT_DATA)
        }
    }
}
