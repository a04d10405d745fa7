/*
 * Screen where the user picks how to pay. onCreateView builds a CardBinding by hand from the
 * inflated layout. onViewCreated attaches listeners to the switches, button, card and header
 * title, subscribes to the view model's LiveData streams, then asks the view model to select a
 * starting method. onDestroyView drops the binding, so anything that uses binding must run between
 * those two calls. The e-money and QRIS sheets are fields, so the same instances are reused when
 * the view is recreated.
 */
package app.selectpayment

import app.activity.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.CardBinding
import com.google.android.material.card.MaterialCardView
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse
import com.selvinor.enforcer.presentation.selectpayment.SelectPaymentTypeViewModel
import com.selvinor.enforcer.util.loadDeviceDetails
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import constants.AppConstants
import header.HeaderBinding
import app.home.FunctionObserver
import app.data.local.MultiRoleAdapter
import app.notification.MultiTypeHandler
import app.emoney.tapcard.EmoneyTapCardFragment
import app.qris.QrisTapFragment
import androidx.fragment.app.Fragment

/**
 * Fragment untuk memilih tipe pembayaran (e-money, QRIS, dll)
 */
class SelectPaymentTypeFragment : BaseSelectionFragment(), SensorListView {
    /**
     * Set only when onCreateView finds every required view; otherwise that method throws and this
     * stays null.
     */
    var _binding: CardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
    var adapter: PaymentTypeCallback? = null
    var selectedIndex = 0
    val viewModel: SelectPaymentTypeViewModel by viewModels()

    /** The e-money tap sheet, shown under the tag "h" while a card payment runs. */
    val pendingCallback = EmoneyTapCardFragment()

    /** The QRIS Tap sheet, shown under the tag "c". */
    val dismissCallback = QrisTapFragment()

    var hasInitializedSelection = false

    /**
     * Each lookup stores its ID in missingId before running. When one returns null, the thrown
     * message names that view, for example the card view when the select button was found but the
     * card was not.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558586, container, false)
        var missingId = 2131362154
        val selectButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362154)
        if (selectButton != null) {
            missingId = 2131362191
            val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, 2131362191)
            if (cardView != null) {
                missingId = 2131362550
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362550)
                if (icon != null) {
                    missingId = 2131362605
                    val headerView = ViewBindings.findChildViewById<View>(view, 2131362605)
                    if (headerView != null) {
                        // Header children are looked up inside headerView, not the root, so they
                        // use their own missing-ID variable and the error is resolved through the
                        // header's resources.
                        var missingHeaderId = 2131362930
                        val headerTitle = ViewBindings.findChildViewById<GothamTextView>(headerView, 2131362930)
                        if (headerTitle != null) {
                            missingHeaderId = 2131362931
                            // This header text view only has to exist; it is not passed into
                            // HeaderBinding.
                            if (ViewBindings.findChildViewById<GothamTextView>(headerView, 2131362931) != null) {
                                val header = HeaderBinding(headerView as ConstraintLayout, headerTitle, 5, false)
                                missingId = 2131362623
                                val containerQrisCpm = ViewBindings.findChildViewById<LinearLayout>(view, 2131362623)
                                if (containerQrisCpm != null) {
                                    missingId = 2131362832
                                    // Also only checked for presence; CardBinding gets no
                                    // reference to it.
                                    if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362832) != null) {
                                        missingId = 2131363459
                                        val switchBrizzi = ViewBindings.findChildViewById<SwitchCompat>(view, 2131363459)
                                        if (switchBrizzi != null) {
                                            missingId = 2131363460
                                            val switchKsb = ViewBindings.findChildViewById<SwitchCompat>(view, 2131363460)
                                            if (switchKsb != null) {
                                                missingId = 2131363501
                                                val label = ViewBindings.findChildViewById<GothamTextView>(view, 2131363501)
                                                if (label != null) {
                                                    // The inflated root must be a LinearLayout; any
                                                    // other root type makes this cast throw
                                                    // ClassCastException.
                                                    val root = view as LinearLayout
                                                    _binding = CardBinding(
                                                        root, selectButton, cardView, icon, header,
                                                        containerQrisCpm, switchBrizzi, switchKsb, label
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached when the header is complete but one of the later views
                                // is missing.
                                throw NullPointerException(
                                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                )
                            }
                        }
                        // Reached when either header text view is missing.
                        throw NullPointerException(
                            "Missing required view with ID: " + headerView.resources.getResourceName(missingHeaderId)
                        )
                    }
                }
            }
        }
        // Reached when a view before the header, or the header itself, is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so the binding does not outlive the view hierarchy.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Already cleared in onDestroyView; cleared again here when the fragment is destroyed.
        _binding = null
    }

    /**
     * Observers use viewLifecycleOwner, so LiveData removes them when the view is destroyed. A
     * recreated view then registers a fresh set instead of stacking duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.containerQrisCpm as LinearLayout).visibility = View.GONE

        (binding.switchKsb as SwitchCompat).setOnCheckedChangeListener(PaymentSwitchListener(this, 0))

        (binding.switchBrizzi as SwitchCompat).setOnCheckedChangeListener(PaymentSwitchListener(this, 1))

        (binding.selectButton as GothamButton).setDebouncedClickListener(PaymentTypeAction(this, 1))

        (binding.cardView as MaterialCardView).setDebouncedClickListener(PaymentTypeAction(this, 2))

        ((binding.header as HeaderBinding).title as GothamTextView).setOnClickListener(ClickHandler(this, 8))

        // The tap sheet is a field, so it survives view recreation. Its link back is reassigned
        // on every onViewCreated.
        pendingCallback.fragmentAction = this

        // Each stream gets its own PaymentTypeAction, told apart by its integer argument and
        // wrapped in a FunctionObserver; qrisTypesResult and resetEvent use PaymentTypeObserver
        // instead.
        viewModel.paymentMethodsResult.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 3)))

        viewModel.cardResult.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 4)))

        viewModel.loadingState.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 5)))

        viewModel.paymentSelection.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 6)))

        viewModel.navigationEvent.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 7)))

        viewModel.qrisTypesResult.observe(viewLifecycleOwner, PaymentTypeObserver(this, 0))

        viewModel.errorState.observe(viewLifecycleOwner, FunctionObserver(8, PaymentTypeAction(this, 0)))

        viewModel.resetEvent.observe(viewLifecycleOwner, PaymentTypeObserver(this, 1))

        // If no device details are stored, or the type is null, the type becomes DEFAULT, which
        // counts as not toll mode.
        val deviceData: GetDeviceDetailsResponse? = viewModel.sharedPreferencesManager.loadDeviceDetails()
        val onStreetDeviceType: String = deviceData?.onStreetDeviceType ?: "DEFAULT"
        // Only an exact, case-sensitive match turns on toll mode.
        val isTollMode = onStreetDeviceType == "TOLL_MODE"

        val paymentMethods = viewModel.getPaymentMethods()
        // Example: in toll mode with [CASH, BCA_FLAZZ] the pick is BCA_FLAZZ. Outside toll mode,
        // [CASH, QRIS_METHOD] gives QRIS_METHOD, and [CASH, SELVINOR] falls back to CASH. An empty
        // list throws NoSuchElementException from first() on every branch.
        val paymentMethodToSelect = if (!hasInitializedSelection) {
            // Only apply default selection logic if not already initialized
            val availableDefault = if (isTollMode) {
                // Check for available emoney in the list
                paymentMethods.find {
                    // These are the card method codes that the payment list adapter gives card
                    // icons; the first match in list order wins.
                    it in listOf("MANDIRI_EMONEY", "BRI_BRIZZI", "BNI_TAPCASH", "BCA_FLAZZ", "DKI_JAKCARD")
                } ?: paymentMethods.first() // fallback to first payment method
            } else {
                // Check for QRIS in the list
                paymentMethods.find { it == AppConstants.QRIS_METHOD }
                    ?: paymentMethods.first().ifEmpty { "" } // fallback to first payment method
            }
            availableDefault
        } else {
            // Once selection has been initialized, the first method in the list is chosen.
            paymentMethods.first()
        }
        // The choice goes through the view model; nothing on screen is marked selected directly
        // here.
        viewModel.selectPaymentMethod(paymentMethodToSelect)
    }

    /**
     * Satisfies SensorListView by returning this fragment itself.
     */
    override val paymentFragment: Fragment
        get() = this

    /**
     * Closes the e-money tap sheet held in pendingCallback.
     */
    override fun onClick() {
        pendingCallback.dismiss()
    }

    /**
     * Shows a fixed Indonesian message asking the user to retry the failed card payment.
     */
    override fun onCardTapFailed() {
        showMessage("Pembayaran kartu gagal, silahkan coba lagi")
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
