/*
 * Displays a payment summary (total amount, location name, checkout time and an optional message)
 * and offers two actions: go home, or open a parking-details screen. onCreate reads an
 * OnStreetPaymentApprovedMapper from the arguments. onCreateView inflates the layout, checks that
 * every required child exists and builds the binding. onActivityCreated fills the views from the
 * mapper and wires both buttons to onClick, which clears the activity stack and starts the next
 * screen. The binding is shared by all these methods and cleared in onDestroy.
 */
package app.payment.approved

import app.base2.BaseDialogFragment
import app.core.PsamCardReader
import hilt.OnStreetCreateFormData
import app.presentation.extend.OnStreetExtendFormData
import app.util.AppNavigator
import app.util.ExtendLauncher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import bindings.FragmentPaymentApprovedBinding
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.data.model.TransactionType
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity
import com.selvinor.enforcer.util.ActivityStack
import com.selvinor.enforcer.util.DateUtils2
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import time.DateTime
import org.threeten.bp.temporal.ChronoUnit as DurationUnit
import java.text.DecimalFormat

class PaymentApprovedFragment : BaseDialogFragment(), View.OnClickListener {
    private var binding: FragmentPaymentApprovedBinding? = null
    /**
     * Stays null unless onCreate finds it in the arguments. Later methods read it only through
     * safe calls, so a fragment created without arguments keeps it null.
     */
    private var approvedMapper: OnStreetPaymentApprovedMapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is the constant declared on OnStreetPaymentDeclinedActivity, so whoever creates
        // this fragment must store the parcelable under that same key.
        arguments?.let {
            approvedMapper =
                it.getParcelable(OnStreetPaymentDeclinedActivity.extraPaymentApprovedData)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the root is returned only after all the
        // lookups below succeed.
        val view = inflater.inflate(2131558565, container, false)
        // required child views are checked in turn; the first missing one is reported
        var missingId = 2131362417
        // Six of the lookups only test presence and keep nothing: the three guidelines, the
        // animation view, the text view before tvTotalAmount and the last plain View.
        run {
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            // The root must be a ConstraintLayout, or this cast throws ClassCastException before
            // the remaining views are looked up.
            val layout = view as ConstraintLayout
            missingId = 2131362947
            val btViewParkingDetails =
                ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@run
            missingId = 2131362948
            val tvCheckoutTime =
                ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131362949
            val btNewParking =
                ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@run
            missingId = 2131362950
            if (ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) == null) return@run
            missingId = 2131362951
            val tvLocationName =
                ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131362952
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131362953
            val tvTotalAmount =
                ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131362954
            val dialogText =
                ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131362955
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            binding = FragmentPaymentApprovedBinding(
                layout,
                btViewParkingDetails,
                tvCheckoutTime,
                btNewParking,
                tvLocationName,
                tvTotalAmount,
                dialogText,
                3
            )
            return layout
        }
        // Reached only through an early return@run, so missingId still holds the id whose lookup
        // failed, turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a mapper nothing is filled in and neither button gets a listener. The "#,###"
        // pattern groups thousands and prints no fraction digits, so 15000 becomes "IDR 15,000"
        // where the default locale's grouping separator is a comma.
        approvedMapper?.let {
            // total amount
            val totalAmount = "IDR " + DecimalFormat("#,###").format(it.totalAmount)
            (binding!!.tvTotalAmount as GothamTextView).text = totalAmount

            // location name
            (binding!!.tvLocationName as GothamTextView).text = it.locationName

            // checkout time
            val checkoutTime = DateUtils2.formatDateTimeMinutes(
                DateUtils2.parseIsoDateTime(it.checkoutTime)
            )
            (binding!!.tvCheckoutTime as GothamTextView).text = checkoutTime

            (binding!!.btNewParking as GothamButton).setOnClickListener(this)
            (binding!!.btViewParkingDetails as GothamButton).setOnClickListener(this)

            // show decline reason if any
            it.paymentDeclinedMessage?.let { message ->
                (binding!!.dialogText as GothamTextView).text = message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the binding is null, while onActivityCreated and onClick both dereference it
        // with !!, so they must only run while the view exists.
        binding = null
    }

    override fun onClick(v: View?) {
        // v is compared by equality with the two bound buttons; any other view, or null, matches
        // no branch and nothing happens.
        when (v) {
            (binding!!.btNewParking as GothamButton) -> {
                // The whole tracked activity stack is finished before opening home, with false
                // passed through to AppNavigator.openHome.
                ActivityStack.finishAll()
                AppNavigator.openHome(context, false)
            }
            (binding!!.btViewParkingDetails as GothamButton) -> {
                ActivityStack.finishAll()
                val transactionType = approvedMapper?.transactionType.toString()
                // Minutes from check-in to check-out, narrowed to Int for both form types; for
                // example, 10:00 to 11:30 gives 90.
                val duration = DateTime.parse(approvedMapper?.checkinTime)
                    .until(DateTime.parse(approvedMapper?.checkoutTime), DurationUnit.MINUTES)

                // Types are compared by their toString text. A type matching neither CREATE nor
                // EXTEND launches nothing, yet the host activity is still finished below.
                if (transactionType == TransactionType.CREATE.toString()) {
                    PsamCardReader.startParkingDetails(
                        context,
                        OnStreetCreateFormData(
                            duration.toInt(),
                            transactionType,
                            approvedMapper?.ticketNumber.toString(),
                            approvedMapper?.vehiclePlateNumber.toString(),
                            approvedMapper?.vehiclePlateNumber.toString(),
                            approvedMapper?.vehicleType.toString(),
                            approvedMapper?.slotNumber.toString()
                        )
                    )
                } else if (transactionType == TransactionType.EXTEND.toString()) {
                    // Here the fourth field falls back to an empty string and the amount to 0 when
                    // the mapper or value is missing. Elsewhere toString turns a missing value
                    // into the text null.
                    ExtendLauncher.launch(
                        context,
                        OnStreetExtendFormData(
                            TransactionType.EXTEND.toString(),
                            approvedMapper?.ticketNumber.toString(),
                            approvedMapper?.vehiclePlateNumber.toString(),
                            approvedMapper?.vehiclePlateNumber ?: "",
                            approvedMapper?.vehicleType.toString(),
                            approvedMapper?.slotNumber.toString(),
                            approvedMapper?.checkinTime.toString(),
                            approvedMapper?.checkoutTime.toString(),
                            duration.toInt(),
                            approvedMapper?.totalAmount ?: 0
                        )
                    )
                }
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                requireActivity().finish()
            }
        }
    }
}
