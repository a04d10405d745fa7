package receiptsuccess

import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseDialogFragment
import app.binding.ScrollFormBinding
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.printreceiptsuccess.PrintReceiptSuccesActivity
import android.widget.TextView
import app.activity.DispatchFunction
import com.selvinor.enforcer.util.formatDateTimeSeconds
import com.selvinor.enforcer.util.formatGroupedDigits
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.formatRupiah
import com.selvinor.enforcer.util.parseIsoDateTime
import io.reactivex.rxjava3.core.Observable as n_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Dialog that shows an approved payment receipt and draws its ticket number as a QR code when
 * the activity is created.
 */
class ReceiptSuccessFragment : BaseDialogFragment() {

    var binding: ScrollFormBinding? = null
    var payment: PaymentApprovedMapper? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no payment in the arguments, nothing is filled in or printed, and only the close
        // listener below is set.
        payment?.let {
            val ticketNumber = it.ticketNumber
            // Relies on onCreateView having set binding, which always runs before
            // onActivityCreated.
            binding!!.run {
                fieldOne.text = formatGroupedDigits(it.ticketNumber)
                fieldFour.text = "${it.vehicleType} : "
                fieldThree.text = formatPlateNumber(it.vehiclePlateNumber.toString())
                (topDivider as TextView).text = formatDateTimeSeconds(parseIsoDateTime(it.checkinTime))
                (bottomDivider as TextView).text = formatDateTimeSeconds(parseIsoDateTime(it.checkoutTime))
                actionButton.text = it.duration
                fieldTwo.text = formatRupiah(it.totalAmount)
            }
            // Runs on every onActivityCreated call, so each call draws the ticket QR code again.
            n_2.just(ticketNumber.orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe { ticket -> DispatchFunction(this, 29).invoke(ticket) }
        }
        // Finishes this activity and every activity below it with the same affinity.
        binding!!.dropdown.setOnClickListener {
            activity?.finishAffinity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollFormBinding.inflateFull(inflater, container!!)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so payment is set before onActivityCreated fills the views.
        arguments?.let {
            payment = it.getParcelable(PrintReceiptSuccesActivity.EXTRA_TICKET_RECEIPT_DATA)
        }
    }
}
