/*
 * Binds the tap-card layout, then wires the close callback of every follow-up sheet and of the
 * action dialog to viewModel.retryConfig. It then observes the view model. Each non-null issuer
 * config hides the loading group, is passed to its ValbeLor setup call and then to TapCardAction
 * with its own selector. Card logs go through ValbeLor.checkCardLogs, and loadingState switches
 * between the loading group and the tap prompt. Once the observers are attached, startConfig is
 * called with the current stateCode and cardNumber. The follow-up sheets are single instances
 * created with the fragment and reused for every show.
 */
package app.emoney.tapcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment as EmoneyBaseFragment
import app.binding.GroupPairBinding
import app.selectpayment.SensorListView
import app.dialog.ActionDialogFragment
import com.selvinor.enforcer.presentation.selectpayment.emoneypayment.EmoneyTapCardViewModel
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.enforcer.util.setDebouncedClickListener
import com.selvinor.library.valbelor.ValbeLor
import app.binding.actionButton

/**
 * Screen that waits for an e-money card tap. Each issuer config the view model emits is handed to
 * ValbeLor, and closing any follow-up sheet calls retryConfig to load again.
 */
class EmoneyTapCardFragment : EmoneyBaseFragment() {

    companion object {
        /**
         * Starting value of stateCode, so a screen whose owner never changes it starts config with
         * request code 0.
         */
        private const val DEFAULT_FLAG = 0

        // The tap listeners reach the private sheet helpers through these.
        fun showPaymentHelpSheet(host: EmoneyTapCardFragment) = host.showPaymentHelpSheet()

        fun showInsufficientBalanceSheet(host: EmoneyTapCardFragment) = host.showInsufficientBalanceSheet()

        fun showMessageDialog(host: EmoneyTapCardFragment, title: String, message: String) =
            host.showMessageDialog(title, message)

        /**
         * Shows the shared ActionDialogFragment, whose controller retries the config; no title or
         * message is passed.
         */
        fun showMessageDialogFor(host: EmoneyTapCardFragment) = host.showActionDialog()
    }

    /**
     * Set in onCreateView and holds the action button and the two groups; the other looked-up
     * views are only checked for presence.
     */
    internal var binding: GroupPairBinding? = null

    /**
     * Set by the payment screen that shows this sheet; it takes the cancel button, a failed tap
     * and, through its host, the debited card.
     */
    var fragmentAction: SensorListView? = null

    internal val viewModel by viewModels<EmoneyTapCardViewModel>()

    /**
     * Read at each use: as requestCode in the startConfig call made on view creation, and again on
     * every card-log emission. A change after the view is created therefore reaches checkCardLogs
     * but not that startConfig call.
     */
    internal var stateCode = DEFAULT_FLAG

    internal var isProcessing = false
    internal var isLoaded = false
    /**
     * Empty until assigned. It is passed to startConfig as paymentMethod, to the last three issuer
     * setup calls and to checkCardLogs, each time reading its value at that moment.
     */
    internal var cardNumber = ""

    /**
     * These sheet instances live as long as the fragment and are shown again and again, so each
     * show displays the same object with the callbacks set in onViewCreated.
     */
    private val insufficientBalanceSheet = InsufficientBalanceSheet()

    private val messageDialog = ActionDialogFragment()

    private val paymentHelpSheet = PaymentHelpSheet()

    internal val gracePeriodSheet = GracePeriodSheet()

    internal val cardRetrySheet = CardRetrySheet()

    internal val cardInvalidSheetV2 = CardInvalidSheetV2()

    /**
     * Shown by showMessageDialog. Its listener opens messageDialog rather than retrying directly,
     * so the retry goes through that dialog's controller.
     */
    private val genericMessageSheet = CardErrorSheet()

    internal val cardInvalidSheet = CardInvalidSheet()

    private fun showMessageDialog(title: String, message: String) {
        // title and message are written onto the reused sheet before show(), so each call replaces
        // the text left by the previous one.
        genericMessageSheet.apply {
            this.title = title
            this.message = message
            show(
                childFragmentManager,
                CardErrorSheet::class.java.canonicalName
            )
        }
    }

    private fun showInsufficientBalanceSheet() {
        // Each sheet is added to childFragmentManager tagged with its class's canonical name.
        insufficientBalanceSheet.show(
            childFragmentManager,
            InsufficientBalanceSheet::class.java.canonicalName
        )
    }

    private fun showActionDialog() {
        messageDialog.show(
            childFragmentManager,
            ActionDialogFragment::class.java.canonicalName
        )
    }

    private fun showPaymentHelpSheet() {
        paymentHelpSheet.show(
            childFragmentManager,
            PaymentHelpSheet::class.java.canonicalName
        )
    }


    /** Shows the loading group in place of the tap prompt. */
    internal fun showProgressBar() = TapCardAction(this, 9).invoke(true)

    /** Shows the tap prompt in place of the loading group. */
    internal fun hideProgressBar() = TapCardAction(this, 9).invoke(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558481, container, false)
        // id is updated before each lookup, so a failed lookup leaves it at the missing view. For
        // example, if the Group 2131362410 is absent, its resource name is the one reported in the
        // NullPointerException.
        var id = 2131362093
        // Bind the views, reporting the first required one that is missing
        missingId@ do {
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131362094
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@missingId
            id = 2131362095
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break@missingId
            id = 2131362153
            val button = ViewBindings.findChildViewById<GothamButton>(view, id) ?: break@missingId
            id = 2131362405
            val firstGroup = ViewBindings.findChildViewById<Group>(view, id) ?: break@missingId
            id = 2131362410
            val secondGroup = ViewBindings.findChildViewById<Group>(view, id) ?: break@missingId
            id = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) break@missingId
            id = 2131363149
            if (ViewBindings.findChildViewById<ProgressBar>(view, id) == null) break@missingId
            id = 2131363596
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break@missingId
            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = GroupPairBinding(root, button, firstGroup, secondGroup, 0)
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Stops ValbeLor listening on the host activity whenever this fragment is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ValbeLor.instance.stopListening(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing while no fragmentAction has been assigned.
        binding!!.actionButton.setDebouncedClickListener {
            fragmentAction?.onClick()
        }

        // The callbacks are wired before the observers and startConfig, so a sheet shown in
        // response to any emission already has its callback. They are reassigned on every view
        // creation, which keeps the reused sheet instances pointing at the current viewModel.
        insufficientBalanceSheet.dismissAction = {
            viewModel.retryConfig()
        }

        messageDialog.controller = {
            viewModel.retryConfig()
        }

        paymentHelpSheet.dismissAction = {
            viewModel.retryConfig()
        }

        cardRetrySheet.dismissAction = {
            viewModel.retryConfig()
        }

        gracePeriodSheet.dismissAction = {
            viewModel.retryConfig()
        }

        cardInvalidSheetV2.dismissAction = {
            viewModel.retryConfig()
        }

        // The error sheet retries only indirectly: its listener shows messageDialog, whose
        // controller calls retryConfig.
        genericMessageSheet.listener = {
            showActionDialog()
        }

        cardInvalidSheet.dismissAction = {
            viewModel.retryConfig()
        }

        // Null emissions are skipped. The progress bar is hidden before the config is handed to
        // ValbeLor.
        viewModel.mandiriConfig.observe(viewLifecycleOwner) {
            it ?: return@observe
            hideProgressBar()

            ValbeLor.instance.setupMandiriFp(
                it, requireActivity()
            )
            // TapCardAction runs only after the ValbeLor setup call above has returned.
            TapCardAction(this, 0).invoke(it)
        }

        viewModel.briConfig.observe(viewLifecycleOwner) {
            it ?: return@observe
            hideProgressBar()

            ValbeLor.instance.setupBriFp(
                it, requireActivity()
            )
            TapCardAction(this, 4).invoke(it)
        }

        viewModel.bniConfig.observe(viewLifecycleOwner) {
            it ?: return@observe
            hideProgressBar()

            // This and the next two issuer setups also take cardNumber; the first two setups above
            // do not.
            ValbeLor.instance.setupBNI(
                it, cardNumber, requireActivity()
            )
            TapCardAction(this, 5).invoke(it)
        }

        viewModel.bcaConfig.observe(viewLifecycleOwner) {
            it ?: return@observe
            hideProgressBar()

            ValbeLor.instance.setupBCA(
                it, cardNumber, requireActivity()
            )
            TapCardAction(this, 6).invoke(it)
        }

        viewModel.dkiConfig.observe(viewLifecycleOwner) {
            it ?: return@observe
            hideProgressBar()

            ValbeLor.instance.setupDKI(
                it, cardNumber, requireActivity()
            )
            TapCardAction(this, 7).invoke(it)
        }

        // Card logs go to ValbeLor together with the current stateCode and cardNumber.
        viewModel.cardLogs.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The loading group is hidden even when checkCardLogs returns false and no action
            // follows.
            hideProgressBar()

            // A confirmed deduction is submitted as the e-money payment.
            if (ValbeLor.instance.checkCardLogs(
                it, stateCode, cardNumber, requireActivity()
            )) TapCardAction(this, 8).invoke(it)
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            // true shows the loading group and false shows the tap prompt. The config observers
            // above also hide the loading group on each emission, whatever loadingState last said.
            if (it) {
                showProgressBar()
            }  else {
                hideProgressBar()
            }
        }

        // Runs on every view creation, after all observers are attached, using stateCode and
        // cardNumber as they stand at this point.
        viewModel.startConfig(
            requestCode = stateCode,
            paymentMethod = cardNumber
        )
    }
}
