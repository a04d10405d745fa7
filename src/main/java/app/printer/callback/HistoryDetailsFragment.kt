/*
 * Shows a summary dialog for one finished on-street parking checkout, which it receives through
 * the fragment arguments. onCreate reads the checkout response. onCreateView inflates the summary
 * layout, checks that each expected child view exists, and keeps the ones it writes to or listens
 * on in a binding. onActivityCreated then sums the fees of the successful payments, fills the text
 * views, loads a rotated plate image and lists those same payments. The binding only exists
 * between onCreateView and onDestroyView, so all of the filling depends on running after the view
 * has been created.
 */
package app.printer.callback

import app.binding.checkinTimeValue
import app.binding.checkoutTimeValue
import app.binding.convenienceFeeValue
import app.binding.discountValue
import app.binding.durationValue
import app.binding.headerIcon
import app.binding.locationValue
import app.binding.mdrFeeValue
import app.binding.parkingFeeValue
import app.binding.paymentList
import app.binding.plateImage
import app.binding.plateNumberValue
import app.binding.slotNumberValue
import app.binding.ticketNumberValue
import app.binding.totalPaidValue
import app.binding.vehicleTypeValue
import M.x_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.ClickHandler
import app.base2.BaseDialogFragment
import app.onstreet.OnStreetPaymentAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.presentation.historydetails.HistoryDetailsActivity
import com.selvinor.enforcer.util.RotateTransformation
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.SummaryBinding

class HistoryDetailsFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! reads in onActivityCreated
     * rely on the Android lifecycle calling it after onCreateView.
     */
    private var binding: SummaryBinding? = null
    /**
     * Stays null when there are no arguments or the key is absent. In that case onActivityCreated
     * fills nothing and the views keep their layout defaults.
     */
    internal var checkoutResponse: OnStreetCheckoutResponse? = null
    /**
     * Assigned in onActivityCreated just before it is first used. Reading it any earlier throws an
     * uninitialized-property exception.
     */
    private lateinit var historyDetailsPaymentAdapter: OnStreetPaymentAdapter
    /**
     * These are running sums over successful payments, reset each time the views are filled.
     */
    internal var totalAmount: Int = 0
    internal var mdrFeeTotal: Int = 0
    internal var convenienceFeeTotal: Int = 0
    internal var discountTotal: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With null arguments this block is skipped and checkoutResponse keeps its previous value.
        arguments?.let {
            checkoutResponse = it.getParcelable(HistoryDetailsActivity.EXTRA_CHECKOUT_RESPONSE_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.summary, container, false)

        // Every view of the layout is required; the first one missing fails with its resource name
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views whose results are discarded only have to exist. If a layout change drops any of
        // them, the fragment fails here with that view's name instead of failing later.
        requiredView<CoordinatorLayout>(2131362237)
        requiredView<Guideline>(2131362417)
        requiredView<Guideline>(2131362418)
        requiredView<Guideline>(2131362422)
        requiredView<Guideline>(2131362423)
        requiredView<Guideline>(2131362424)
        requiredView<GothamTextView>(2131362435)
        val discountValue = requiredView<GothamTextView>(2131362436)
        requiredView<View>(2131362437)
        requiredView<GothamTextView>(2131362439)
        val convenienceFeeValue = requiredView<GothamTextView>(2131362440)
        requiredView<GothamTextView>(2131362443)
        val durationValue = requiredView<GothamTextView>(2131362444)
        requiredView<GothamTextView>(2131362445)
        val checkinTimeValue = requiredView<GothamTextView>(2131362446)
        requiredView<GothamTextView>(2131362447)
        val checkoutTimeValue = requiredView<GothamTextView>(2131362448)
        requiredView<View>(2131362449)
        requiredView<View>(2131362450)
        requiredView<View>(2131362451)
        requiredView<View>(2131362452)
        requiredView<GothamTextView>(2131362453)
        val locationValue = requiredView<GothamTextView>(2131362454)
        requiredView<GothamTextView>(2131362455)
        val mdrFeeValue = requiredView<GothamTextView>(2131362456)
        requiredView<GothamTextView>(2131362457)
        val ticketNumberValue = requiredView<GothamTextView>(2131362458)
        requiredView<GothamTextView>(2131362459)
        requiredView<GothamTextView>(2131362460)
        val parkingFeeValue = requiredView<GothamTextView>(2131362461)
        val plateImage = requiredView<ImageView>(2131362462)
        val actionButton = requiredView<GothamButton>(2131362463)
        requiredView<NestedScrollView>(2131362464)
        requiredView<GothamTextView>(2131362465)
        val slotNumberValue = requiredView<GothamTextView>(2131362466)
        requiredView<GothamTextView>(2131362467)
        requiredView<GothamTextView>(2131362468)
        val totalPaidValue = requiredView<GothamTextView>(2131362469)
        requiredView<GothamTextView>(2131362470)
        val plateNumberValue = requiredView<GothamTextView>(2131362471)
        requiredView<GothamTextView>(2131362472)
        val vehicleTypeValue = requiredView<GothamTextView>(2131362473)
        requiredView<GothamTextView>(2131362474)
        val paymentList = requiredView<RecyclerView>(2131362475)
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = root as ConstraintLayout
        val headerIcon = requiredView<ImageView>(2131362549)

        // Only the views that onActivityCreated writes to or attaches listeners to are passed to
        // the binding.
        binding = SummaryBinding(
            layout, discountValue, convenienceFeeValue, durationValue, checkinTimeValue, checkoutTimeValue,
            locationValue, mdrFeeValue, ticketNumberValue, parkingFeeValue, plateImage, actionButton,
            slotNumberValue, totalPaidValue, plateNumberValue, vehicleTypeValue, paymentList, headerIcon
        )

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, any binding!! access throws, so nothing may touch the views once the view
        // has been destroyed.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        checkoutResponse?.run {
            // Only successful payments count towards the totals
            totalAmount = 0
            mdrFeeTotal = 0
            convenienceFeeTotal = 0
            discountTotal = 0
            // When payments is null the loop is skipped and all four sums show zero.
            payments?.let { paymentList ->
                for (paymentRequest in paymentList) {
                    // The status is compared case-insensitively with the enum's toString, so a
                    // status of "success" counts as well.
                    if (paymentRequest.paymentStatus.equals(PaymentStatus.SUCCESS.toString(), true)) {
                        totalAmount += paymentRequest.totalAmount

                        mdrFeeTotal += paymentRequest.mdrFee

                        convenienceFeeTotal += paymentRequest.convenienceFee

                        discountTotal += paymentRequest.appliedDiscountAmount
                    }
                }
            }

            // Without a plate image URL nothing is loaded and plateImage keeps whatever the layout
            // sets.
            vehiclePlateNumberImage?.let {
                // This pixel size of the dp_16 dimension is passed to the second transformation.
                val fallbackImage = context?.resources?.getDimensionPixelSize(R.dimen.dp_16)
                // Glide applies the transformations in the order given, so the image is rotated 90
                // degrees before x_2 is applied.
                val glideRequestOptions = RequestOptions().transforms(
                    RotateTransformation().also { transformation ->
                        transformation.degrees = 90.0f
                    },
                    x_2(fallbackImage!!)
                )

                // The load is asynchronous, so the image can appear after the text fields are
                // already filled.
                Glide.with(requireContext())
                    .load(it)
                    .apply(glideRequestOptions)
                    .into(binding!!.plateImage)
            }
            binding!!.plateNumberValue.text = when {
                // A null or blank plate shows "-". Any other value goes through formatPlateNumber.
                vehiclePlateNumber.isNullOrBlank() -> "-"
                else -> EnforcerUtils.formatPlateNumber(vehiclePlateNumber.toString())
            }
            binding!!.vehicleTypeValue.text = EnforcerUtils.getVehicleTypeName(requireContext(), vehicleType.toString())
            // Location, slot, duration and ticket number are shown exactly as the response holds
            // them.
            binding!!.locationValue.text = locationName
            binding!!.slotNumberValue.text = slotNumber
            binding!!.checkinTimeValue.text = EnforcerUtils.formatDateTime(EnforcerUtils.parseDateTime(checkinTime))
            binding!!.checkoutTimeValue.text = EnforcerUtils.formatDateTime(EnforcerUtils.parseDateTime(checkoutTime))
            binding!!.durationValue.text = duration
            binding!!.ticketNumberValue.text = onStreetTicketNumber
            // The parking fee comes straight from the response, while the four amounts below come
            // from the sums computed above.
            binding!!.parkingFeeValue.text = EnforcerUtils.formatCurrency(totalParkingFee)
            binding!!.discountValue.text = EnforcerUtils.formatCurrency(discountTotal)
            binding!!.convenienceFeeValue.text = EnforcerUtils.formatCurrency(convenienceFeeTotal)
            binding!!.mdrFeeValue.text = EnforcerUtils.formatCurrency(mdrFeeTotal)
            binding!!.totalPaidValue.text = EnforcerUtils.formatCurrency(totalAmount)

            binding!!.paymentList.run {
                layoutManager = LinearLayoutManager(this@HistoryDetailsFragment.context, RecyclerView.VERTICAL, false)

                // The adapter starts with an empty list, and its items are replaced a few lines
                // below.
                historyDetailsPaymentAdapter = OnStreetPaymentAdapter().apply { items = arrayListOf() }

                adapter = historyDetailsPaymentAdapter
            }

            historyDetailsPaymentAdapter.run {
                // This is the same success filter used for the totals, so the list shows exactly
                // the payments that were summed. A null payments list gives an empty list.
                items = ArrayList(payments.orEmpty().filter { it.paymentStatus.equals(PaymentStatus.SUCCESS.toString(), true) })
                // The whole list is redrawn because its items were replaced outright.
                notifyDataSetChanged()
            }

            binding!!.actionButton.setOnClickListener(ClickHandler(this@HistoryDetailsFragment, 3))
            // Inside run, this is the checkout response, so the dispatcher gets 0, the fragment
            // and the response.
            binding!!.headerIcon.setOnClickListener(ClickDispatcher(0, this@HistoryDetailsFragment, this))
        }
    }
}
