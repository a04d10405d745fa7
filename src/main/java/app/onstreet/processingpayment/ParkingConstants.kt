package app.onstreet.processingpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.DialogFragment
import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel
import kotlinx.coroutines.launch

/**
 * The dialog that processes the payment of a saved on-street ticket ([paymentData], set before it
 * is shown): it triggers the payment (ProcessOnStreetPaymentJob), counts down while the payment is
 * pending, and moves on to the approved or declined screen. After the countdown the operator can
 * check the payment again.
 */
class ParkingConstants : DialogFragment() {

    // Kept in the arguments, so the dialog the system creates again (a rotation, a restored
    // process) has it too.
    var paymentData: ProcessingOnStreetPaymentData?
        get() = arguments?.getParcelable(TAG)
        set(value) {
            arguments = Bundle().apply { putParcelable(TAG, value) }
        }
    var binding: ProcessingOnStreetPaymentBinding? = null
    val viewModel: ProcessingOnStreetPaymentViewModel by viewModels()

    // The host screen's Hilt factory builds the view model.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = ProcessingOnStreetPaymentBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.processingOnStreetPaymentData = paymentData!!

        viewModel.approvedPayment.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, OnStreetPaymentObserver.NAVIGATE_PAYMENT_APPROVED))
        viewModel.onFailed.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, OnStreetPaymentObserver.NAVIGATE_PAYMENT_DECLINED))
        viewModel.onRetry.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, OnStreetPaymentObserver.CHANGE_LAYOUT_LOADING))
        viewModel.onTimeout.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, OnStreetPaymentObserver.CHANGE_COMPONENT_VISIBILITY))
        viewModel.onError.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, OnStreetPaymentObserver.SHOW_ERROR))
        viewModel.timerText.observe(viewLifecycleOwner, OnStreetPaymentObserver(this, -1))

        // A retry checks the payment again; the pending notification is not raised a second time.
        binding!!.retryButton.setOnClickListener {
            binding!!.dialogProcessingOnstreetRetryGroup.visibility = View.GONE
            viewModel.isRetrying = true
            process()
        }
        process()
    }

    private fun process() {
        viewModel.timer.start()
        viewModel.viewModelScope.launch {
            // Cash and an e-money card (already debited at the reader) are taken on the spot: the ticket is
            // settled here (up to the checkout of its latest payment, an extension's new end), its rows
            // queued for the on-street sync worker and the approved screen opened. Other payments are
            // triggered and checked at the back end.
            if (paymentData!!.paymentType == "CASH" || paymentData!!.paymentType == "CARD") {
                LoadOnStreetActivityJob(viewModel)().firstOrNull()?.let {
                    viewModel.syncOnStreetActivity(it.onStreetActivityPayments.mapNotNull { p -> p.checkoutTime }.maxOrNull() ?: it.onStreetActivityEntity.checkoutTime)
                }
            } else {
                ProcessOnStreetPaymentJob(viewModel)()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.timer.cancel()
        binding = null
    }

    companion object {
        val TAG: String = ParkingConstants::class.java.name
    }
}
