/*
 * Shows the approved-payment screen and connects it to TeltaToApprovedViewModel. onCreateView
 * inflates the layout, checks its required children and builds ButtonRowBinding2. onViewCreated
 * then relies on that binding: it loads the mapper from the arguments into the view model and
 * attaches one PaymentApprovedObserver per LiveData and one PaymentApprovedClickListener per
 * button. Those classes read this fragment's public binding, viewModel and printerCallback.
 */
package app.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.binding.ButtonRowBinding2
import app.printer.callback.PrinterCallbackStub
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedViewModel
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TeltaToApprovedFragment : InjectableFragmentBase() {
    /**
     * Set in onCreateView and cleared in onDestroy; PaymentApprovedObserver writes the screen
     * texts through it.
     */
    var binding: ButtonRowBinding2? = null

    val viewModel: TeltaToApprovedViewModel by viewModels()

    /**
     * Built with this fragment and 6 when the fragment is constructed; every printer command in
     * PaymentApprovedObserver passes it.
     */
    val printerCallback = PrinterCallbackStub(this, 6)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(2131558577, container, false)
        // The also calls below fill these; only these five views go into the binding, and the
        // remaining ids are only checked to exist.
        var label: GothamTextView? = null
        var secondaryButton: GothamButton? = null
        var subtitle: GothamTextView? = null
        var caption: GothamTextView? = null
        var primaryButton: GothamButton? = null
        // The first required child missing from the layout is reported.
        val missingId = when {
            ViewBindings.findChildViewById<Guideline>(view, 2131362417) == null -> 2131362417
            ViewBindings.findChildViewById<Guideline>(view, 2131362423) == null -> 2131362423
            ViewBindings.findChildViewById<Guideline>(view, 2131362425) == null -> 2131362425
            ViewBindings.findChildViewById<GothamTextView>(view, 2131362940) == null -> 2131362940
            // also stores the view before the null test, so once else is reached all five vars
            // hold views and the !! below cannot throw.
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363152)
                .also { label = it } == null -> 2131363152
            ViewBindings.findChildViewById<GothamButton>(view, 2131363153)
                .also { secondaryButton = it } == null -> 2131363153
            ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363154) == null -> 2131363154
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363155)
                .also { subtitle = it } == null -> 2131363155
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363156)
                .also { caption = it } == null -> 2131363156
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363157) == null -> 2131363157
            ViewBindings.findChildViewById<View>(view, 2131363158) == null -> 2131363158
            ViewBindings.findChildViewById<GothamButton>(view, 2131363178)
                .also { primaryButton = it } == null -> 2131363178
            else -> {
                val layout = view as ConstraintLayout
                binding = ButtonRowBinding2(
                    layout,
                    label!!,
                    secondaryButton!!,
                    subtitle!!,
                    caption!!,
                    primaryButton!!,
                )
                return layout
            }
        }
        // This is reached only when a branch found a missing child, and getResourceName turns
        // missingId into a readable name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * The printer service raised an exception on its binder thread: reported as a failed print,
     * the same way as a failing result code.
     */
    fun handlePrinterException(message: String?) {
        // message is unused. Launching in viewModelScope moves the work onto its main dispatcher,
        // away from the binder thread, and the work is not cancelled when the view goes.
        viewModel.viewModelScope.launch { TeltaToApprovedCoroutine(0, viewModel, null).invoke(this, null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers stop earlier, together with viewLifecycleOwner, so nothing writes to binding
        // after it is nulled.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // Without arguments or the key, payload is null, and so are mapper and approvalState.
            val payload = arguments?.
                getParcelable<TeltaToApprovedMapper>(
                    TeltaToApprovedActivity.EXTRA_PAYMENT_APPROVED_DATA
                )

            mapper = payload
            // The value is set before observe; LiveData replays its current value once the view
            // lifecycle starts, so the kind 0 observer fills the screen on first show.
            approvalState.value = payload
        }
        // The kinds match the branches of PaymentApprovedObserver: 0 fills the screen, 1 starts
        // the success activity, 2 shows the failure dialog and 3 prints.
        viewModel.approvalState.observe(viewLifecycleOwner, PaymentApprovedObserver(this, 0))
        viewModel.errorEvent.observe(viewLifecycleOwner, PaymentApprovedObserver(this, 1))
        viewModel.navigationEvent.observe(viewLifecycleOwner, PaymentApprovedObserver(this, 2))
        viewModel.approvalEvent.observe(viewLifecycleOwner, PaymentApprovedObserver(this, 3))

        // The secondary button goes home; the primary one triggers printing, at most once per view
        // model.
        binding!!.secondaryButton.setOnClickListener(
            PaymentApprovedClickListener(
                this,
                0,
            ),
        )
        binding!!.primaryButton.setOnClickListener(
            PaymentApprovedClickListener(
                this,
                1,
            ),
        )
    }
}
